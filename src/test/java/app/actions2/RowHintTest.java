/*
 * Shows a callback-style PasscodeDialog on a real LaunchActivity, attaches a RowHint to it, and
 * types digits into the current page's hidden input. The master passcode is saved first with
 * LockThrottle.saveMaster. A wrong code must raise failCount without confirming, and only the
 * master code runs the RowHint's callback. Because the check finishes off the UI thread, typing
 * polls while it advances the main looper.
 */
package app.actions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.passcode.PasscodeSetupView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

/** A chat passcode sheet's extra action: the master passcode can stand in for the chat's. */
@RunWith(RobolectricTestRunner.class)
public class RowHintTest {
    /** Types the digits, then waits (the check runs off the UI thread) until done holds. */
    private static void type(PasscodeSetupView page, String digits, BooleanSupplier done) throws InterruptedException {
        page.hiddenInput.setText(digits);
        // Runs up to 500 rounds of a 10 ms real sleep plus 200 ms of looper time, and stops early
        // once done holds. If done never holds it returns without complaint, leaving the
        // assertions to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void onlyTheMasterPasscodeConfirmsTheChatAction() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LockThrottle.saveMaster(0, "2468", false);
        boolean[] confirmed = {false};
        PasscodeDialog dialog = PasscodeDialog.show(activity, PasscodeOptions.newCallbackOptions(0, new app.passcode.PasscodeCallback() {
            @Override
            public void onEntered(PasscodeDialog d, String passcode, int type) {
            }
        }));
        new RowHint((d, post) -> confirmed[0] = true, 2131742615, 8).handle(dialog);
        PasscodeSetupView page = dialog.currentPage();
        // Handling the dialog gives it a second page, and the digits go to the page that is
        // current after that.
        assertEquals(2, dialog.pages.size());

        // 1111 differs from the saved 2468, so the wait ends on the first failure.
        type(page, "1111", () -> page.failCount == 1);
        assertFalse(confirmed[0]);
        assertEquals(1, page.failCount);
        type(page, "2468", () -> confirmed[0]);
        assertTrue(confirmed[0]);
    }
}
