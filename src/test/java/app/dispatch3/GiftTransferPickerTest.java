package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.GiftTransfers;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/** A unique gift's transfer asks for the chat in the chat list; the tapped chat receives the gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftTransferPickerTest {
    @After
    public void tearDown() {
        StandInServer.getInstance().users.remove(5202L);
        StandInServer.getInstance().messages.remove(5202L);
    }

    @Test
    public void theChatTappedInThePickerReceivesTheGift() throws InterruptedException {
        ChatListTest.serverChat(5202L, "Bob", "Hi");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup().get();
        TL_stars.TL_starGiftUnique gift = new TL_stars.TL_starGiftUnique();
        gift.slug = "gift-1";
        boolean[] done = new boolean[1];
        new TransferGiftDialog(activity, 0, 1L, gift, null, () -> done[0] = true).show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DialogsActivity picker = (DialogsActivity) LaunchActivity.getLastFragment();
        ChatListTest.await(() -> !picker.dialogsList.isEmpty());
        ChatListTest.layout(activity);

        ChatListTest.row(picker, 5202L).performClick();
        assertTrue(picker.isFinished);
        assertEquals(Long.valueOf(5202L), GiftTransfers.getInstance(0).pendingTransfers.get("gift-1"));
        ChatListTest.await(() -> done[0]);
        ShadowLooper.idleMainLooper();
    }
}
