package app.chatlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;
import app.settings2.SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/** The chat lock screen from the settings root: turning the lock on sets the master PIN, then asks for a chat. */
@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentTest {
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

    @Test
    public void turningTheLockOnSetsTheMasterPinAndOpensTheChatPicker() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        root.c0(row(root, 8202), null);
        SecurityFragment screen = (SecurityFragment) LaunchActivity.getLastFragment();
        assertFalse(LockThrottle.hasMaster());
        assertNull(row(screen, 11));

        screen.c0(row(screen, 1), null);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PasscodeDialog dialog = (PasscodeDialog) ShadowDialog.getLatestDialog();
        PasscodeSetupView page = dialog.currentPage();
        page.hiddenInput.setText("1357");
        idle();
        page.hiddenInput.setText("1357");
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(LockThrottle.hasMaster());
        // Biometrics are offered next; "not now" goes on without them.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(LaunchActivity.getLastFragment() instanceof DialogsActivity);
        assertNotNull(row(screen, 11));
    }
}
