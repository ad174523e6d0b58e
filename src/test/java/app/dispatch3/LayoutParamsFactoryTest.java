/*
 * Covers two kinds of LayoutParamsFactory reply handler. Each is run with a (response, error)
 * pair, then the main looper is idled so the result it posts takes effect. Kind 1 gets a
 * PurchaseHelper, a StoreProduct and a GiftResultCallback. Kind 2 gets a UserInfoActivity, the
 * earlier birthday and the UserFull whose birthday field is checked.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.UserInfoActivity;

import premium.PurchaseHelper;
import premium.StoreProduct;
import stars.GiftResultCallback;

/** Store payment replies: without a store nothing is bought, an error is handed on; a failed birthday change is put back. */
@RunWith(RobolectricTestRunner.class)
public class LayoutParamsFactoryTest {

    @Test
    public void starsGiftStaysUnboughtWithoutAStore() {
        // The callback stores its two arguments in order, so index 0 holds the bought flag and
        // index 1 the error.
        ArrayList<Object> results = new ArrayList<>();
        GiftResultCallback callback = (bought, error) -> {
            results.add(bought);
            results.add(error);
        };
        // The last constructor argument is 1 here and 2 in the birthday test, and the other
        // arguments differ with it.
        LayoutParamsFactory allowed = new LayoutParamsFactory(new PurchaseHelper(), new StoreProduct("stars_100"), callback, null, new TLRPC.TL_inputStorePaymentStarsGift(), new ArrayList(), 1);
        // Even a TL_boolTrue reply must report false with a null error.
        allowed.run(new TLRPC.TL_boolTrue(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(false, results.get(0));
        assertNull(results.get(1));

        results.clear();
        // A server error is handed to the callback as the same object, still with false.
        TLRPC.TL_error refused = new TLRPC.TL_error();
        refused.text = "PREMIUM_GIFT_USER_INVALID";
        allowed.run(null, refused);
        ShadowLooper.idleMainLooper();
        assertEquals(false, results.get(0));
        assertSame(refused, results.get(1));
    }

    @Test
    public void failedBirthdayChangeIsPutBack() {
        UserInfoActivity activity = new UserInfoActivity();
        TLRPC.UserFull userFull = new TLRPC.UserFull();
        TL_account.TL_birthday previous = new TL_account.TL_birthday();
        userFull.birthday = new TL_account.TL_birthday();
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "BIRTHDAY_INVALID";
        // On error, previous is put back into userFull.birthday, replacing the object set just
        // before.
        new LayoutParamsFactory(activity, null, previous, userFull, new int[1], new ArrayList(), 2).run(null, error);
        ShadowLooper.idleMainLooper();
        assertSame(previous, userFull.birthday);

        TL_account.TL_birthday kept = new TL_account.TL_birthday();
        userFull.birthday = kept;
        // On success, the birthday set before the call stays, so only a failed change is reverted.
        new LayoutParamsFactory(activity, null, previous, userFull, new int[1], new ArrayList(), 2).run(new TLRPC.TL_boolTrue(), null);
        ShadowLooper.idleMainLooper();
        assertSame(kept, userFull.birthday);
    }
}
