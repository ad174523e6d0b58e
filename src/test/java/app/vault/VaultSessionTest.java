/*
 * Unlocks the vault by typing its passcode into the PasscodeDialog built by
 * DialogUtils.buildCredentialsDialog, checks that the vault's list opens, then advances the main
 * looper's clock to show that a touch restarts the idle timer and that five untouched minutes make
 * the account inactive again.
 */
package app.vault;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.dialogs.AccountAction;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** The vault opened with its passcode stays open while the screen is touched, and shuts itself once idle. */
@RunWith(RobolectricTestRunner.class)
public class VaultSessionTest {
    /**
     * Advances Robolectric's main-looper clock by millis, running whatever falls due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void tearDown() {
        SecretVault.wipeVault();
        idle(0);
    }

    @Test
    public void unlockedVaultLocksAfterFiveIdleMinutes() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle(0);
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        hx list = new hx(null);
        activity.presentFragment(list);

        PasscodeDialog dialog = PasscodeDialog.show(activity,
                DialogUtils.buildCredentialsDialog(0, list, null, new AccountAction(0, list, 3)));
        PasscodeSetupView page = dialog.currentPage();
        page.hiddenInput.setText("2468");
        // Polls up to 500 rounds, sleeping 10 ms in real time and advancing the looper 10 ms,
        // until the typed passcode has made account 0 active.
        for (int i = 0; i < 500 && !AccountCache.isAccountActive(0); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(AccountCache.isAccountActive(0));
        assertTrue(LaunchActivity.getLastFragment() instanceof HiddenChatsFragment);

        // A touch lands after four minutes; four more minutes is eight since unlock but only four
        // since the touch, so the account stays active.
        idle(240_000);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(240_000);
        assertTrue(AccountCache.isAccountActive(0));

        // 62 more seconds makes 302 since the touch, past five minutes, so the account is no
        // longer active.
        idle(62_000);
        assertFalse(AccountCache.isAccountActive(0));
    }
}
