/*
 * Opens the chat list inside a LaunchActivity and drives ClickHandler, the preview's quick action,
 * for a dialog id and an action number: action 1 on a locked chat opens the passcode dialog, and
 * action 2 clicked twice flips what q2 reports for the dialog.
 */
package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chatlock.ChatLockStore;
import app.passcode.PasscodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** The quick actions of a chat's preview in the list: chat lock and mute (hiding: HideChatsTest). */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewActionsTest {
    @After
    public void tearDown() {
        // Locks taken by a test are dropped so the next test starts with no locked chats.
        ChatLockStore.unlockAll();
    }

    /**
     * Builds the activity, presents a fresh list and runs queued main-looper work so the list is
     * attached before any action is clicked.
     */
    private static hx list() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        hx list = new hx(null);
        activity.presentFragment(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void theLockOfALockedChatAsksItsPasscodeToRemoveIt() {
        hx list = list();
        // Locking returns true once dialog 515 is locked with the given passcode.
        assertTrue(ChatLockStore.lockChat("2468", 0, 515L, false));
        new ClickHandler(list, 515L, 1).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        PasscodeDialog dialog = (PasscodeDialog) ShadowDialog.getLatestDialog();
        // The shown dialog's current page is in mode 1.
        assertEquals(1, dialog.currentPage().params.mode);
    }

    @Test
    public void muteTurnsTheChatsNotificationsOffAndOn() {
        hx list = list();
        MessagesController controller = MessagesController.getInstance(0);
        new ClickHandler(list, 616L, 2).onClick(null);
        // The first click makes q2 report true for dialog 616, the second makes it report false
        // again.
        assertTrue(controller.q2(616L, 0L, null));
        new ClickHandler(list, 616L, 2).onClick(null);
        assertFalse(controller.q2(616L, 0L, null));
    }
}
