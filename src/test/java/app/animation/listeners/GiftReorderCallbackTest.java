/*
 * Drives GiftReorderCallback for a GiftListOwner's gift list by calling it with view holders that
 * wrap GiftItemView rows. A move reorders owner.giftList.gifts in place and keeps the pre-drag
 * order in orderSnapshot. The drop clears the snapshot and sends one updateStarGiftCollection
 * carrying the collection id and the new order as message ids, captured here through a swapped
 * StandInServer handler. The second test takes its list from page.d, where a pinned gift can only
 * trade places with another pinned gift, and owner.enabled set to false stops all moves.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.dispatch3.GiftCollections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.Components.w31;

/** Dragging saved gifts: a move reorders the list, the drop sends the new order once; pinned-only rules hold. */
@RunWith(RobolectricTestRunner.class)
public class GiftReorderCallbackTest {
    /**
     * The handler displaced by the test's own, put back after each test.
     */
    private StandInServer.Handler replaced;

    @After
    public void restore() {
        StandInServer.getInstance().on(TL_stars.updateStarGiftCollection.class, replaced);
    }

    /**
     * Only the message id and the pinned flag are set; the message id is what the sent order
     * carries.
     */
    private static TL_stars.SavedStarGift gift(int msgId, boolean pinned) {
        TL_stars.SavedStarGift gift = new TL_stars.SavedStarGift();
        gift.msg_id = msgId;
        gift.pinned_to_top = pinned;
        return gift;
    }

    /**
     * Builds a holder whose GiftItemView carries the gift in savedGift.
     */
    private static s4.d1_2 holder(Context context, TL_stars.SavedStarGift gift) {
        GiftItemView view = new GiftItemView(context);
        view.savedGift = gift;
        return new s4.d1_2(view);
    }

    @Test
    public void dragMovesTheGiftAndTheDropSendsTheOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GiftCollections collections = new GiftCollections(0, 42L);
        cp0 page = new cp0(null, collections);
        GiftListOwner owner = new GiftListOwner();
        owner.enabled = true;
        // The gifts of collection 5; that id is the collection_id the drop must send.
        owner.giftList = collections.getGifts(5);
        TL_stars.SavedStarGift a = gift(1, false), b = gift(2, false), c = gift(3, false);
        owner.giftList.gifts.addAll(Arrays.asList(a, b, c));
        owner.listView = new w31(context, 0, 0, false, (rows, adapter) -> { }, null, null, null);
        GiftReorderCallback callback = new GiftReorderCallback(owner, page);

        CountDownLatch sent = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        AtomicReference<TL_stars.updateStarGiftCollection> request = new AtomicReference<>();
        // Counts and keeps each reorder request and releases the latch on the first; returning
        // null gives the request no reply object.
        replaced = StandInServer.getInstance().on(TL_stars.updateStarGiftCollection.class, (account, req) -> {
            requests.incrementAndGet();
            request.set((TL_stars.updateStarGiftCollection) req);
            sent.countDown();
            return null;
        });

        // Moving a, at index 0, onto c, at index 2, turns a, b, c into b, c, a, and the order
        // before the drag stays in orderSnapshot.
        assertTrue(callback.n(owner.listView, holder(context, a), holder(context, c)));
        assertEquals(Arrays.asList(b, c, a), owner.giftList.gifts);
        assertEquals(Arrays.asList(a, b, c), owner.giftList.orderSnapshot);

        callback.p(null, 0);
        assertNull(owner.giftList.orderSnapshot);
        // Waits up to five seconds on the latch for the request to arrive.
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertEquals(5, request.get().collection_id);
        ArrayList<Integer> order = new ArrayList<>();
        for (TL_stars.InputSavedStarGift input : request.get().order) {
            order.add(((TL_stars.TL_inputSavedStarGiftUser) input).msg_id);
        }
        // Message ids 2, 3, 1 are b, c, a, the list as it stands after the move.
        assertEquals(Arrays.asList(2, 3, 1), order);

        // A drag that ends where it started sends nothing more.
        assertTrue(callback.n(owner.listView, holder(context, a), holder(context, b)));
        // Moving a from index 2 onto b at index 0 restores a, b, c; moving it onto c again gives
        // b, c, a, the order already sent.
        assertEquals(Arrays.asList(a, b, c), owner.giftList.gifts);
        assertTrue(callback.n(owner.listView, holder(context, a), holder(context, c)));
        assertEquals(Arrays.asList(b, c, a), owner.giftList.gifts);
        callback.p(null, 0);
        // Gives any second request 200 ms to arrive; a count still at 1 shows that the second drop
        // sent nothing.
        Thread.sleep(200);
        assertEquals(1, requests.get());
    }

    @Test
    public void onlyPinnedGiftsMoveInThePinnedListAndNothingMovesWhenOff() {
        Context context = RuntimeEnvironment.getApplication();
        GiftCollections collections = new GiftCollections(0, 42L);
        cp0 page = new cp0(null, collections);
        GiftListOwner owner = new GiftListOwner();
        owner.enabled = true;
        owner.giftList = page.d;
        TL_stars.SavedStarGift pinned = gift(1, true), other = gift(2, false), pinned2 = gift(3, true);
        owner.giftList.gifts.addAll(Arrays.asList(pinned, other, pinned2));
        owner.listView = new w31(context, 0, 0, false, (rows, adapter) -> { }, null, null, null);
        GiftReorderCallback callback = new GiftReorderCallback(owner, page);

        // other is not pinned, so the move onto it is refused and e reports 0 for it.
        assertFalse(callback.n(owner.listView, holder(context, pinned), holder(context, other)));
        assertEquals(0, callback.e(owner.listView, holder(context, other)));
        // Two pinned gifts trade places: pinned goes from index 0 to 2, leaving other, pinned2,
        // pinned.
        assertTrue(callback.n(owner.listView, holder(context, pinned), holder(context, pinned2)));
        assertEquals(Arrays.asList(other, pinned2, pinned), owner.giftList.gifts);

        // With enabled off, j reports false and even a move from one pinned gift onto another is
        // refused.
        owner.enabled = false;
        assertFalse(callback.j());
        assertFalse(callback.n(owner.listView, holder(context, pinned), holder(context, pinned2)));
    }
}
