/*
 * Drives the chat lock settings through real fragments and dialogs on a LaunchActivity. Each step
 * idles the main looper by 400 ms so posted and slightly delayed work runs before the next step. A
 * passcode is typed into the sheet's hidden input twice, to enter and then confirm it. The result
 * arrives asynchronously, so the tests poll with short sleeps for up to about 3 s. Items are found
 * by their d value after each idle, since the list can be rebuilt between steps.
 */
package app.chatlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;
import app.settings2.SettingsFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/**
 * The chat lock screen from the settings root: turning the lock on sets the master PIN, then asks for a
 * chat; "Add chat" locks the picked chat with a passcode of its own; a locked chat's row opens its own
 * settings, where its passcode removes the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentTest {
    /**
     * Runs every main looper task due within the next 400 ms of shadow time, including delayed
     * posts such as the gap between prompts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Idles first so the list reflects the last step, then returns the first item whose d equals
     * id, or null when no item matches.
     */
    private static d31 row(t31 screen, int id) {
        idle();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                return item;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
        LockThrottle.clearMaster();
        StandInServer.getInstance().users.remove(4343L);
        StandInServer.getInstance().messages.remove(4343L);
    }

    /**
     * The chat lock screen opened from the root, with the master PIN set and a user known to the
     * messenger; the user's chat is locked first when a passcode is given.
     */
    private static SecurityFragment openWithMaster(long userId, String name, String chatPasscode) {
        // Each call builds a new LaunchActivity, whose fragment stack starts at the settings root.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        TLRPC.User user = new TLRPC.User();
        user.id = userId;
        user.first_name = name;
        // Gives the messenger a user with this id and name so the chat can be listed and labelled.
        MessagesController.getInstance(0).putUser(user, false);
        // Saving the master PIN before the screen opens means the screen opens with the lock
        // already on.
        assertTrue(LockThrottle.saveMaster(0, "1357", false));
        if (chatPasscode != null) {
            assertTrue(ChatLockStore.lockChat(chatPasscode, 0, userId, false));
        }
        // The settings root is the bottom of the stack, at index 0.
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        // After root.c0 gets the 8202 item, the last fragment is taken to be the SecurityFragment.
        root.c0(row(root, 8202), null);
        return (SecurityFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void turningTheLockOnSetsTheMasterPinAndOpensTheChatPicker() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        root.c0(row(root, 8202), null);
        SecurityFragment screen = (SecurityFragment) LaunchActivity.getLastFragment();
        assertFalse(LockThrottle.hasMaster());
        // Before a master PIN exists, the screen lists no item with d 11.
        assertNull(row(screen, 11));

        screen.c0(row(screen, 1), null);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PasscodeDialog dialog = (PasscodeDialog) ShadowDialog.getLatestDialog();
        PasscodeSetupView page = dialog.currentPage();
        page.hiddenInput.setText("1357");
        idle();
        // The same PIN a second time confirms it; the idle between the two lets the sheet move to
        // its confirm page.
        page.hiddenInput.setText("1357");
        // Polls for at most 300 × 10 ms until the next AlertDialog, the biometrics offer, appears.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(LockThrottle.hasMaster());
        // Biometrics are offered next; "not now" goes on without them.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(LaunchActivity.getLastFragment() instanceof DialogsActivity);
        // With the master PIN set, the item with d 11 appears.
        assertNotNull(row(screen, 11));
    }

    @Test
    public void aPickedChatIsLockedWithItsNewPasscode() throws InterruptedException {
        ChatListTest.serverChat(4343L, "Picked", "Hi");
        SecurityFragment security = openWithMaster(4343, "Picked", null);
        security.c0(row(security, 11), null);
        DialogsActivity picker = (DialogsActivity) LaunchActivity.getLastFragment();
        // Waits until the picker has loaded its dialogs, so that the row for 4343 exists.
        ChatListTest.await(() -> !picker.dialogsList.isEmpty());
        ChatListTest.layout(LaunchActivity.instance);
        ChatListTest.row(picker, 4343L).performClick();
        // Picking a chat finishes the picker before the passcode sheet opens.
        assertTrue(picker.isFinished);
        idle();
        PasscodeSetupView page = ((PasscodeDialog) ShadowDialog.getLatestDialog()).currentPage();
        page.hiddenInput.setText("2580");
        idle();
        page.hiddenInput.setText("2580");
        // The loop also answers the biometrics offer, which can appear at any point of the wait.
        for (int i = 0; i < 300 && !ChatLockStore.isLocked(4343L); i++) {
            Thread.sleep(10);
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof AlertDialog && shown.isShowing()) {
                // biometrics are offered; "not now" locks with the passcode alone
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
        }
        assertTrue(ChatLockStore.isLocked(4343L));
        // State 1 means 2580 now matches the chat's lock.
        assertTrue(ChatLockStore.getChatLockState(4343L, "2580") == 1);
    }

    @Test
    public void theChatsPasscodeRemovesItsLock() throws InterruptedException {
        // User 4242 is locked with 2468 before the screen opens.
        SecurityFragment security = openWithMaster(4242, "Locked", "2468");
        security.c0(row(security, 1000), null);
        PasscodeSettingsFragment settings = (PasscodeSettingsFragment) LaunchActivity.getLastFragment();

        settings.c0(row(settings, 3), null);
        idle();
        PasscodeSetupView page = ((PasscodeDialog) ShadowDialog.getLatestDialog()).currentPage();
        page.hiddenInput.setText("2468");
        // Polls until the passcode check has removed the lock; the chat's settings screen then
        // finishes.
        for (int i = 0; i < 300 && ChatLockStore.isLocked(4242L); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(ChatLockStore.isLocked(4242L));
        assertTrue(settings.isFinished);
    }
}
