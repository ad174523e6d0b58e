/*
 * Presents the chat list with an enabled vault and long-presses its action bar at two points: just
 * right of the title, where nothing opens, and inside the title, where a PasscodeDialog appears.
 */
package app.vault;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.passcode.PasscodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** The secret entry: a long press on the chat list's title asks for the vault's passcode; one beside it does nothing. */
@RunWith(RobolectricTestRunner.class)
public class VaultEntryGestureTest {
    @After
    public void tearDown() {
        // Wipes the vault and runs queued work so the enabled vault and any dialog do not carry
        // into the next test.
        SecretVault.wipeVault();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and then a cancel at the point so the bar receives the press position without a
     * click, then performs the long click and returns whether it was handled.
     */
    private static boolean longPress(ActionBar bar, float x, float y) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
        return bar.performLongClick();
    }

    @Test
    public void aLongPressOnTheTitleAsksForTheVaultPasscode() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        hx list = new hx(null);
        activity.presentFragment(list);
        shadowOf(Looper.getMainLooper()).idle();
        ActionBar bar = list.actionBar;
        View title = bar.getTitleTextView();
        // A nonzero width means the title is laid out, so the two points below really fall outside
        // and inside it.
        assertTrue(title.getWidth() > 0);

        // One pixel past the title's right edge: the press is not handled and no dialog is shown.
        assertFalse(longPress(bar, title.getLeft() + title.getWidth() + 1, title.getTop() + 1));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(longPress(bar, title.getLeft() + 2, title.getTop() + 2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasscodeDialog);
    }
}
