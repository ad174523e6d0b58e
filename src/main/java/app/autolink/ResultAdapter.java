/*
 * A ResultCallback4 whose kind picks one of three steps: 0 takes the token from a refresh fetch, 1
 * takes the token from a restore check, and any other kind takes the subscription status after
 * processPurchases. Each success and each error first checks the stored generation with the
 * controller's isCurrent, so late results from older requests are dropped. Tokens go on to
 * PolicyUtils as posted tasks, the status step settles the pending batch, the notice and the
 * state, and every error goes to the controller's fail handling.
 */
package app.autolink;

import java.util.Iterator;
import java.util.Set;

import app.consent.ApiCodes;

public final class ResultAdapter implements ResultCallback4 {
    public final int kind;
    public final PurchaseController owner;
    public final int generation;

    public ResultAdapter(PurchaseController purchaseController, int i, int i2) {
        this.kind = i2;
        this.owner = purchaseController;
        this.generation = i;
    }

    @Override
    public final void onSuccess(Object input) {
        switch (this.kind) {
            case 0: {
                PurchaseToken purchaseToken = (PurchaseToken) input;
                PurchaseController purchaseController = this.owner;
                int i = this.generation;
                if (purchaseController.isCurrent(i)) {
                    // The token is kept on the controller, then TokenQueryTask is posted to
                    // PolicyUtils with the same generation.
                    purchaseController.pendingResult = purchaseToken;
                    PolicyUtils policyUtils = PolicyUtils.getInstance();
                    policyUtils.post(new TokenQueryTask(purchaseController, i, purchaseToken, policyUtils));
                }
                return;
            }
            case 1: {
                PurchaseToken purchaseToken2 = (PurchaseToken) input;
                PurchaseController purchaseController = this.owner;
                int i = this.generation;
                if (purchaseController.isCurrent(i)) {
                    // ResultHandler kind 1 is given this adapter as its target, and its restore
                    // branch reaches the controller through owner.
                    PolicyUtils.getInstance().post(new ResultHandler(this, i, purchaseToken2, 1));
                }
                return;
            }
            default: {
                SubscriptionStatus status = (SubscriptionStatus) input;
                SubscriptionStatus subscriptionStatus = SubscriptionStatus.REVOKED;
                SubscriptionStatus subscriptionStatus3 = SubscriptionStatus.EXPIRED;
                SubscriptionStatus subscriptionStatus5 = SubscriptionStatus.PENDING;
                if (this.owner.isCurrent(this.generation)) {
                    PurchaseController purchaseController2 = this.owner;
                    int restored;
                    // Counts as restored only for a non-null status that is none of PENDING,
                    // EXPIRED and REVOKED.
                    if (status != null && status != subscriptionStatus5 && status != subscriptionStatus3 && status != subscriptionStatus) {
                        restored = 1;
                    } else {
                        restored = 0;
                    }
                    PurchaseBatch purchaseBatch = purchaseController2.pendingRecord;
                    if (purchaseBatch != null) {
                        // A restored batch is cleared and reported with whether any period before
                        // the last is free. For example, prices of 0, 4990000 and 4990000 give
                        // true, while 4990000 and 0 give false because the last period is
                        // excluded.
                        if (restored != 0) {
                            purchaseController2.pendingRecord = null;
                            ActionHandler reporter = (ActionHandler) ConfigHolder.current;
                            int accountSlot = purchaseController2.accountSlot;
                            String sku = purchaseBatch.sku;
                            String token = purchaseBatch.token;
                            Iterator iterator = purchaseBatch.getPrefix().iterator();
                            // Whether any earlier period of the batch was free
                            boolean hasFreePeriod;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    hasFreePeriod = false;
                                    break;
                                }
                                BillingPeriod billingPeriod = (BillingPeriod) iterator.next();
                                if (billingPeriod != null && billingPeriod.priceMicros == 0L) {
                                    hasFreePeriod = true;
                                    break;
                                }
                            }
                            reporter.onStatus(accountSlot, sku, token, hasFreePeriod);
                        } else {
                            // An unrestored batch is reported as "PENDING" only for the PENDING
                            // status; null, EXPIRED and REVOKED are all reported as "FAILED".
                            purchaseController2.reportResult(status == subscriptionStatus5 ? "PENDING" : "FAILED", null);
                        }
                    }
                    // The one pending notice carries "restored" or "nothing", using the same test
                    // as the batch report.
                    String str = restored != 0 ? "restored" : "nothing";
                    if (purchaseController2.notifyPending) {
                        purchaseController2.notifyPending = false;
                        ConfigHolder.current.onFailure2(purchaseController2.accountSlot, str, null);
                    }
                    PurchaseController purchaseController3 = this.owner;
                    SubscriptionState subscriptionState;
                    // A null status clears the entitlement and leaves the rest of the state
                    // unchanged.
                    if (status == null) {
                        subscriptionState = purchaseController3.state.withEntitlement(null);
                    } else {
                        subscriptionState = purchaseController3.state;
                        if (!subscriptionState.isTerminal() && subscriptionState.owned) {
                            // The offer's first flag is true except for EXPIRED, REVOKED and
                            // PENDING, the second is true only for PENDING, and the fourth is
                            // reset to false.
                            boolean z2 = status != subscriptionStatus3 && status != subscriptionStatus && status != subscriptionStatus5;
                            OfferState entitlementState;
                            OfferState updated = new OfferState(z2, status == subscriptionStatus5,
                                    (Set) (entitlementState = subscriptionState.entitlement).features, false, (String) entitlementState.label);
                            // Priority stays the same when the computed code is 4 and becomes 1
                            // otherwise; the status itself is stored in the state.
                            subscriptionState = new SubscriptionState(subscriptionState.computeState(), subscriptionState.computeState() == 4 ? subscriptionState.priority : 1,
                                    subscriptionState.products, updated, status, subscriptionState.owned, subscriptionState.subscribed, subscriptionState.canceled);
                        }
                    }
                    purchaseController3.setState(subscriptionState);
                }
                return;
            }
        }
    }

    @Override
    public final void onError2(ServiceException serviceException) {
        switch (this.kind) {
            case 0: {
                int i = this.generation;
                PurchaseController purchaseController = this.owner;
                if (purchaseController.isCurrent(i)) {
                    String message = serviceException.message;
                    // Kind 0 passes no message, while kinds 1 and 2 pass the exception message,
                    // which fail forwards to reportResult and the onFailure2 notice.
                    purchaseController.fail(ApiCodes.errorCode(serviceException.code, message), null);
                }
                return;
            }
            case 1: {
                int i = this.generation;
                PurchaseController purchaseController = this.owner;
                if (purchaseController.isCurrent(i)) {
                    String message = serviceException.message;
                    purchaseController.fail(ApiCodes.errorCode(serviceException.code, message), serviceException.message);
                }
                return;
            }
            default: {
                int i = this.generation;
                PurchaseController purchaseController = this.owner;
                if (purchaseController.isCurrent(i)) {
                    String message = serviceException.message;
                    purchaseController.fail(ApiCodes.errorCode(serviceException.code, message), serviceException.message);
                }
                return;
            }
        }
    }
}
