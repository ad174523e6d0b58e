/*
 * Tests GiftActionTask kind 13 on a StarGiftSheet whose gifts field is a GiftList, and the sheet's
 * launch from LaunchActivity's star_gift screen extra. While pin slots are free, the task pins the
 * sheet's saved gift and moves it to the front. Once GiftList.PINNED_LIMIT pinned gifts fill the
 * top, the task leaves the gift unpinned, and an EditorFragment run with a chosen pinned gift
 * swaps the two pins. The launch test puts two saved gifts on StandInServer for the test user and
 * checks the sheet that appears and its buttons.
 */
package app.dispatch3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.LaunchActivity;

/** The gift sheet's pin action pins the gift to the top of its list, or asks which pinned gift to replace. */
@RunWith(RobolectricTestRunner.class)
public class GiftActionTaskTest {
    /**
     * Builds a saved gift with the given saved_id and pin flag, holding a plain StarGift titled
     * after the id rather than a TL_starGiftUnique.
     */
    private static TL_stars.SavedStarGift gift(long id, boolean pinned) {
        TL_stars.SavedStarGift gift = new TL_stars.SavedStarGift();
        gift.saved_id = id;
        gift.pinned_to_top = pinned;
        gift.gift = new TL_stars.StarGift();
        gift.gift.title = "Gift " + id;
        return gift;
    }

    @Test
    public void pinMovesTheGiftUpAndAFullTopAsksFirst() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StarGiftSheet sheet = new StarGiftSheet(activity, UserConfig.selectedAccount, 42, null);
        GiftList list = new GiftList(UserConfig.selectedAccount, 42, 0);
        list.gifts.add(gift(1, false));
        list.gifts.add(gift(2, false));
        sheet.gifts = list;
        // The second gift, saved_id 2 at index 1, is the one the task acts on.
        sheet.savedGift = list.gifts.get(1);

        // With nothing pinned yet, the gift becomes pinned and list.get(0) returns it, so it moved
        // from index 1 to the front.
        new GiftActionTask(sheet, 13).run();
        assertTrue(sheet.savedGift.pinned_to_top);
        assertSame(sheet.savedGift, list.get(0));

        // With every pin taken, the gift stays unpinned until a pinned one is picked to make room.
        for (int i = 3; i < 3 + GiftList.PINNED_LIMIT; i++) {
            // Each gift is inserted at index 0. After the loop, the PINNED_LIMIT pinned gifts sit
            // in front in falling id order, the highest id being 2 + PINNED_LIMIT.
            list.gifts.add(0, gift(i, true));
        }
        TL_stars.SavedStarGift extra = gift(99, false);
        list.gifts.add(extra);
        sheet.savedGift = extra;
        new GiftActionTask(sheet, 13).run();
        assertFalse(extra.pinned_to_top);
        // The entry at index 0, the pinned gift with the highest id, is picked for replacement.
        // EditorFragment kind 0 run with it pins the extra gift and unpins that one.
        TL_stars.SavedStarGift replaced = list.gifts.get(0);
        new EditorFragment(sheet, 0).run(replaced);
        assertTrue(extra.pinned_to_top);
        assertFalse(replaced.pinned_to_top);
    }

    @Test
    public void theLaunchIntentOpensTheSheetOnTheFirstGiftTheAccountKeeps() throws Exception {
        org.telegram.tgnet.StandInServer server = org.telegram.tgnet.StandInServer.getInstance();
        // Gift 7 is pinned and gift 8 is not. The entry is removed in the finally block so later
        // tests do not see these gifts.
        server.savedGifts.put(UserConfig.TEST_USER_ID, new java.util.ArrayList<>(java.util.Arrays.asList(gift(7, true), gift(8, false))));
        try {
            Robolectric.buildActivity(LaunchActivity.class, new android.content.Intent().putExtra(LaunchActivity.EXTRA_SCREEN, "star_gift")).setup();
            java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
            // A separate request is sent and its reply awaited for up to 60 seconds, as the other
            // tests here do, before the main looper runs the posted UI work.
            org.telegram.tgnet.ConnectionsManager.getInstance(0).sendRequest(new org.telegram.tgnet.TLRPC.TL_account_getGlobalPrivacySettings(), (response, error) -> latch.countDown());
            assertTrue(latch.await(60, java.util.concurrent.TimeUnit.SECONDS));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            StarGiftSheet sheet = (StarGiftSheet) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            // The sheet opens on saved_id 7, the first kept gift, and findSavedGift(true) yields
            // 8, the gift after it.
            org.junit.Assert.assertEquals(7, sheet.getSavedId());
            org.junit.Assert.assertEquals(8, sheet.findSavedGift(true).saved_id);
            // its button reads and closes it; a gift that is not unique offers no transfer
            org.junit.Assert.assertEquals("OK", sheet.actionButton.textView.getText().toString());
            org.junit.Assert.assertEquals(android.view.View.GONE, sheet.transferButton.getVisibility());
            sheet.actionButton.performClick();
            assertFalse(sheet.isShowing());
        } finally {
            server.savedGifts.remove(UserConfig.TEST_USER_ID);
        }
    }
}
