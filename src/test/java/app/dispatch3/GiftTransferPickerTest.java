/*
 * Runs a transfer of a unique gift from the gift sheet to a chat. A chat with user 5202 and a kept
 * TL_starGiftUnique are put on StandInServer, and LaunchActivity opens the star_gift sheet. The
 * test then clicks transfer, confirms the AlertDialog, and taps the chat's row in the
 * DialogsActivity picker. At the end the gift's slug must be in 5202's saved gifts and gone from
 * the test user's kept list. ChatListTest's helpers do the waiting, layout and row lookup.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/** The gift sheet offers a unique gift that the account owns for transfer: the chat tapped in the chat list receives it. */
@RunWith(RobolectricTestRunner.class)
public class GiftTransferPickerTest {
    @After
    public void tearDown() {
        // Removes the server entries this test adds for the recipient and for the test user, so
        // later tests start without them.
        StandInServer.getInstance().users.remove(5202L);
        StandInServer.getInstance().messages.remove(5202L);
        StandInServer.getInstance().savedGifts.remove(5202L);
        StandInServer.getInstance().savedGifts.remove(UserConfig.TEST_USER_ID);
    }

    @Test
    public void theChatTappedInThePickerReceivesTheGift() throws InterruptedException {
        ChatListTest.serverChat(5202L, "Bob", "Hi");
        TL_stars.SavedStarGift saved = new TL_stars.SavedStarGift();
        saved.saved_id = 1;
        TL_stars.TL_starGiftUnique gift = new TL_stars.TL_starGiftUnique();
        gift.title = "Cap";
        gift.slug = "cap-1";
        saved.gift = gift;
        // The kept list is held in a local so the last assertion can check that the entry was
        // removed from the very list the server was given.
        ArrayList<TL_stars.SavedStarGift> kept = new ArrayList<>();
        kept.add(saved);
        StandInServer.getInstance().savedGifts.put(UserConfig.TEST_USER_ID, kept);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra(LaunchActivity.EXTRA_SCREEN, "star_gift")).setup().get();
        // The sheet appears only after the launch's requests are answered, so the test waits until
        // the latest dialog is a StarGiftSheet on saved_id 1.
        ChatListTest.await(() -> ShadowDialog.getLatestDialog() instanceof StarGiftSheet && ((StarGiftSheet) ShadowDialog.getLatestDialog()).getSavedId() == 1);
        StarGiftSheet sheet = (StarGiftSheet) ShadowDialog.getLatestDialog();

        // The transfer button opens a confirmation dialog, and its positive button leads to the
        // DialogsActivity picker on top.
        sheet.transferButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DialogsActivity picker = (DialogsActivity) LaunchActivity.getLastFragment();
        // The row is looked up only after the picker's dialogsList has loaded and the activity has
        // been laid out, so the row view exists with a size.
        ChatListTest.await(() -> !picker.dialogsList.isEmpty());
        ChatListTest.layout(activity);
        ChatListTest.row(picker, 5202L).performClick();
        // The tap finishes the picker at once, but the sheet closes later, which the next wait
        // covers.
        assertTrue(picker.isFinished);
        ChatListTest.await(() -> !sheet.isShowing());
        assertEquals("cap-1", StandInServer.getInstance().savedGifts.get(5202L).get(0).gift.slug);
        assertFalse(kept.contains(saved));
    }
}
