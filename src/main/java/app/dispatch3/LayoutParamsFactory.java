/*
 * Receives a request result and does no work with it directly. run() packs the stored objects with
 * the response and error into a ResponseRunnable and passes it to AndroidUtilities.e3. The five
 * Object slots and the items list are cast per kind, so constructor and kind must agree. The
 * default kind handles a premium gift code, 3 a premium giveaway, 0 a stars giveaway, 1 a stars
 * gift, and 2 a UserInfoActivity birthday response.
 */
package app.dispatch3;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import gift.GiftCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.UserInfoActivity;
import org.telegram.ui.Wallet.u1_2;
import premium.PurchaseHelper;
import premium.StoreProduct;
import stars.GiftResultCallback;

public final class LayoutParamsFactory implements RequestDelegate {

    public final int kind;

    public final Object first;
    public final List items;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Constructor used for the premium kinds: callbacks, product, fragment and payment purpose.
     */
    public LayoutParamsFactory(d10 booleanCallback, List list, StoreProduct longSparseArray, d10 booleanCallback2, BaseFragment baseFragment, TLRPC.InputStorePaymentPurpose inputStorePaymentPurpose, int kind) {
        this.kind = kind;
        this.first = booleanCallback;
        this.items = list;
        this.second = longSparseArray;
        this.third = booleanCallback2;
        this.fourth = baseFragment;
        this.fifth = inputStorePaymentPurpose;
    }

    /**
     * The same, from the store's product-details answer: the product bought is the first of the
     * list; the query's result is not kept.
     */
    public LayoutParamsFactory(d10 booleanCallback, List list, c5.h result, d10 booleanCallback2, BaseFragment baseFragment, TLRPC.InputStorePaymentPurpose inputStorePaymentPurpose, int kind) {
        // An empty list yields a null product rather than an exception.
        this(booleanCallback, list, list.isEmpty() ? null : (StoreProduct) list.get(0), booleanCallback2, baseFragment, inputStorePaymentPurpose, kind);
    }

    /**
     * Constructor for the stars kinds and kind 2, taking items last. For kind 2 the slots hold the
     * activity, a request object, a birthday, full user info and an int array.
     */
    public LayoutParamsFactory(Object premiumPurchaseHelper, Object longSparseArray, Object actionCallback, Object activity, Object tL_inputStorePaymentStarsGift, List list, int kind) {
        this.kind = kind;
        this.first = premiumPurchaseHelper;
        this.second = longSparseArray;
        this.third = actionCallback;
        this.fourth = activity;
        this.fifth = tL_inputStorePaymentStarsGift;
        this.items = list;
    }

    @Override
    public final void run(final TLObject tLObject, final TLRPC.TL_error tL_error) {
        switch (this.kind) {
            default: {
                TLRPC.TL_inputStorePaymentPremiumGiftCode input = (TLRPC.TL_inputStorePaymentPremiumGiftCode) this.fifth;
                // The default kind maps to ResponseRunnable kind 10 and kind 3 to kind 9; both use
                // the constructor that takes the error first.
                AndroidUtilities.e3(new ResponseRunnable(tL_error, (d10) this.first, tLObject, this.items, (StoreProduct) this.second, (d10) this.third, (BaseFragment) this.fourth, input, 10));
                return;
            }
            case 0: {
                TLRPC.TL_inputStorePaymentStarsGiveaway input = (TLRPC.TL_inputStorePaymentStarsGiveaway) this.fifth;
                // Kinds 0 and 1 share the response-first constructor and pass their own number on;
                // only the payment type and callback type differ.
                AndroidUtilities.e3(new ResponseRunnable(tLObject, (PurchaseHelper) this.first, (StoreProduct) this.second, (u1_2) this.third, (Activity) this.fourth, input, this.items, tL_error, 0));
                return;
            }
            case 2: {
                UserInfoActivity userInfoActivity = (UserInfoActivity) this.first;
                // Kind 2 uses a constructor without a kind argument, and items must be an
                // ArrayList here.
                AndroidUtilities.e3(new ResponseRunnable(userInfoActivity, tL_error, (TLObject) this.second, (TL_account.TL_birthday) this.third, (TLRPC.UserFull) this.fourth, tLObject, (int[]) this.fifth, (ArrayList) this.items));
                return;
            }
            case 1: {
                TLRPC.TL_inputStorePaymentStarsGift input = (TLRPC.TL_inputStorePaymentStarsGift) this.fifth;
                AndroidUtilities.e3(new ResponseRunnable(tLObject, (PurchaseHelper) this.first, (StoreProduct) this.second, (GiftResultCallback) this.third, (Activity) this.fourth, input, this.items, tL_error, 1));
                return;
            }
            case 3: {
                final TLRPC.TL_inputStorePaymentPremiumGiveaway input = (TLRPC.TL_inputStorePaymentPremiumGiveaway) fifth;
                AndroidUtilities.e3(new ResponseRunnable(tL_error, (GiftCallback) first, tLObject, items, (StoreProduct) this.second, (GiftCallback) third, (BaseFragment) this.fourth, input, 9));
            }
        }
    }
}
