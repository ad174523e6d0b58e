package compat;

import android.app.Activity;

import app.autolink.PurchaseBatch;
import app.autolink.PurchaseController;
import app.autolink.PurchaseToken;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.consent.ApiCodes;

/**
 * One Pro plan purchase: once the Pro server prepared it (a PurchaseToken with the account's
 * obfuscated id), the store's purchase screen opens for the chosen plan on the activity. Its outcome
 * arrives later as a purchase update. A purchase that cannot start, or a refused preparation,
 * fails the controller's request (only while the request is still current). Results arrive on the
 * UI thread.
 */
public final class AutolinkAttempt implements ResultCallback4 {
    public final PurchaseController controller;
    public final int generation;
    public final PurchaseToken token;
    public final PurchaseBatch product;
    public final Activity activity;

    public AutolinkAttempt(PurchaseController controller, int generation, PurchaseToken token, PurchaseBatch product, Activity activity) {
        this.controller = controller;
        this.generation = generation;
        this.token = token;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        if (!controller.isCurrent(generation)) {
            return;
        }
        PurchaseToken prepared = (PurchaseToken) result;
        controller.pendingResult = prepared;
        c5.c_2 billingClient = (c5.c_2) app.autolink.PolicyUtils.getInstance().billingClient;
        c5.h launched = billingClient.launchBillingFlow(activity, product.sku, product.token, prepared.product.obfuscatedAccountId);
        if (launched.a != c5.h.OK) {
            // 4 is STORE_UNAVAILABLE.
            controller.fail(4, launched.b);
        }
    }

    @Override
    public void onError2(ServiceException error) {
        if (controller.isCurrent(generation)) {
            controller.fail(ApiCodes.errorCode(error.code, error.reason), error.message);
        }
    }
}
