/*
 * Each public constructor feeds the same ten fields through the private one, so a field holds
 * different things for different kinds. run branches on kind first. Only the purchase kinds test
 * the answer for a bare true and then try the store. Kind 2 looks only at the error. Any kind
 * other than 0, 1 or 2 takes the final branch, which is written for 9 and 10.
 */
package app.dispatch3;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import gift.GiftCallback;
import org.telegram.messenger.d10;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.UserInfoActivity;
import org.telegram.ui.Wallet.u1_2;
import premium.PurchaseHelper;
import premium.StoreProduct;
import stars.GiftResultCallback;

/**
 * The server's answer to a store purchase's purpose, on the UI thread: only a yes lets the store's
 * purchase of the product start; a no, an error, or a store that cannot start ends it unbought.
 * Kinds 0/1: a Stars giveaway or gift, told to its callback. Kinds 9/10: a Premium giveaway or
 * gift code, the error to the first callback, the outcome to the second. Kind 2: a birthday change,
 * put back on an error.
 */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final TLObject response;
    public final TLRPC.TL_error error;
    public final Object helper;
    public final StoreProduct product;
    public final Object callback;
    public final Object second;
    public final Object host;
    public final TLRPC.InputStorePaymentPurpose purpose;
    public final List items;

    /**
     * For kinds 9 and 10, helper stays null, callback takes onError, second takes onDone and host
     * takes the fragment.
     */
    public ResponseRunnable(TLRPC.TL_error error, d10 onError, TLObject response, List items, StoreProduct product, d10 onDone, BaseFragment fragment, TLRPC.TL_inputStorePaymentPremiumGiftCode purpose, int kind) {
        this(kind, response, error, null, product, onError, onDone, fragment, purpose, items);
    }

    public ResponseRunnable(TLObject response, PurchaseHelper helper, StoreProduct product, u1_2 callback, Activity activity, TLRPC.TL_inputStorePaymentStarsGiveaway purpose, List items, TLRPC.TL_error error, int kind) {
        this(kind, response, error, helper, product, callback, null, activity, purpose, items);
    }

    public ResponseRunnable(TLObject response, PurchaseHelper helper, StoreProduct product, GiftResultCallback callback, Activity activity, TLRPC.TL_inputStorePaymentStarsGift purpose, List items, TLRPC.TL_error error, int kind) {
        this(kind, response, error, helper, product, callback, null, activity, purpose, items);
    }

    public ResponseRunnable(TLRPC.TL_error error, GiftCallback onError, TLObject response, List items, StoreProduct product, GiftCallback onDone, BaseFragment fragment, TLRPC.TL_inputStorePaymentPremiumGiveaway purpose, int kind) {
        this(kind, response, error, null, product, onError, onDone, fragment, purpose, items);
    }

    /** Kind 2: the answer to account.updateBirthday; previous is the birthday to put back. */
    public ResponseRunnable(UserInfoActivity activity, TLRPC.TL_error error, TLObject request, TL_account.TL_birthday previous, TLRPC.UserFull userFull, TLObject response, int[] pending, ArrayList items) {
        // Here helper holds pending, callback holds the previous birthday and second holds the
        // UserFull, which is why run casts callback and second to those types for kind 2.
        this(2, response, error, pending, null, previous, userFull, activity, null, items);
    }

    private ResponseRunnable(int kind, TLObject response, TLRPC.TL_error error, Object helper, StoreProduct product, Object callback, Object second, Object host, TLRPC.InputStorePaymentPurpose purpose, List items) {
        this.kind = kind;
        this.response = response;
        this.error = error;
        this.helper = helper;
        this.product = product;
        this.callback = callback;
        this.second = second;
        this.host = host;
        this.purpose = purpose;
        this.items = items;
    }

    @Override
    public void run() {
        if (kind == 2) {
            UserInfoActivity activity = (UserInfoActivity) host;
            TLRPC.UserFull userFull = (TLRPC.UserFull) second;
            // On an error, the earlier birthday is written back into the UserFull, when one was
            // given, before the error bulletin shows; a success changes nothing here.
            if (error != null) {
                if (userFull != null) {
                    userFull.birthday = (TL_account.TL_birthday) callback;
                }
                BulletinFactory.of(activity).showForError(error, false);
            }
            return;
        }
        // Only a TL_boolTrue with no error counts as a yes; a TL_boolFalse, any other object or a
        // null response is a no.
        boolean allowed = error == null && response instanceof TLRPC.TL_boolTrue;
        if (kind == 0 || kind == 1) {
            // The && keeps the store from being asked when the answer is no. The callback then
            // gets false with the error, which is null when the server answered but not with true.
            boolean started = allowed && ((PurchaseHelper) helper).launchBillingFlow((Activity) host, product, purpose);
            if (!started) {
                if (callback instanceof u1_2) {
                    ((u1_2) callback).a(false, error);
                } else if (callback instanceof GiftResultCallback) {
                    ((GiftResultCallback) callback).onResult(false, error);
                }
            }
            return;
        }
        // Kinds 9 and 10 report an error only through the first callback and return, so the second
        // callback is not told in that case.
        if (error != null) {
            if (callback != null) {
                ((d10) callback).a(error);
            }
            return;
        }
        BaseFragment fragment = (BaseFragment) host;
        // A fresh PurchaseHelper is made here. started is false when the answer is no, the
        // fragment is null or the store does not start, and the second callback gets that value.
        boolean started = allowed && fragment != null && new PurchaseHelper().launchBillingFlow(fragment.getParentActivity(), product, purpose);
        if (second != null) {
            ((d10) second).a(started);
        }
    }
}
