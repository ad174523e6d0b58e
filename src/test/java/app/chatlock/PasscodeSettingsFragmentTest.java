package app.chatlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.LaunchActivity;

/** A locked chat's own settings, opened from its row on the chat lock screen: its passcode removes the lock. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSettingsFragmentTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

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
    }

    @Test
    public void theChatsPasscodeRemovesItsLock() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        TLRPC.User user = new TLRPC.User();
        user.id = 4242;
        user.first_name = "Locked";
        MessagesController.getInstance(0).putUser(user, false);
        assertTrue(LockThrottle.saveMaster(0, "1357", false));
        assertTrue(ChatLockStore.lockChat("2468", 0, 4242L, false));
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        root.c0(row(root, 8202), null);
        SecurityFragment security = (SecurityFragment) LaunchActivity.getLastFragment();
        security.c0(row(security, 1000), null);
        PasscodeSettingsFragment settings = (PasscodeSettingsFragment) LaunchActivity.getLastFragment();

        settings.c0(row(settings, 3), null);
        idle();
        PasscodeSetupView page = ((PasscodeDialog) ShadowDialog.getLatestDialog()).currentPage();
        page.hiddenInput.setText("2468");
        for (int i = 0; i < 300 && ChatLockStore.isLocked(4242L); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(ChatLockStore.isLocked(4242L));
        assertTrue(settings.isFinished);
    }
}
