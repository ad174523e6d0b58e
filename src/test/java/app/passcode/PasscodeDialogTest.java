/*
 * Drives PasscodeDialog on a Robolectric LaunchActivity by setting text on the page's hidden input
 * and running the main looper. Setup asks twice, goes back to the first stage on a mismatch and
 * passes on only a confirmed PIN. Unlock checks the PIN against the stored master record, counts a
 * wrong PIN in the throttle prefs under t.master and clears that entry on success.
 */
package app.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class PasscodeDialogTest {
    private static void type(PasscodeSetupView page, String digits) {
        page.hiddenInput.setText(digits);
        // Advancing the main looper clock by 200 ms lets delayed work triggered by the input run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls at most 500 times with 10 ms sleeps, about five seconds in all. It ends
        // without failing, so the assertion that follows is what reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void setupAsksTwiceAndHandsOnTheConfirmedPin() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String[] entered = new String[1];
        PasscodeDialog dialog = PasscodeDialog.show(activity,
                PasscodeOptions.newCallbackOptions(0, new PasscodeCallback() {
                    @Override
                    public void onEntered(PasscodeDialog d, String passcode, int type) {
                        entered[0] = passcode;
                    }
                }));
        // The dialog window must carry FLAG_SECURE.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        PasscodeSetupView page = dialog.currentPage();

        type(page, "1234");
        // After the first entry the page moves to stage 1 and asks for the PIN again.
        assertEquals(1, page.stage);
        assertEquals("Repeat the PIN", page.titleView.getText().toString());
        // A repeat that does not match sends the page back to stage 0, and the callback gets
        // nothing.
        type(page, "1235");
        assertEquals(0, page.stage);
        assertNull(entered[0]);

        type(page, "2580");
        type(page, "2580");
        // Only when 2580 is entered twice in a row does onEntered receive it.
        assertEquals("2580", entered[0]);
    }

    @Test
    public void unlockCountsAWrongPinAndOpensWithTheMasterOne() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LockThrottle.saveMaster(0, "2468", false);
        boolean[] unlocked = {false};
        // The validator returns RecordCodec's result for the stored master record, which is 1 on a
        // match and 2 otherwise.
        PasscodeOptions options = PasscodeOptions.newValidatedOptions(0, LockScope.MASTER,
                pin -> RecordCodec.verify(LockThrottle.lockPrefs().getString("master_rec", null), pin),
                new ValidationCallback() {
                    @Override
                    public void onValidated(PasscodeDialog d, String pin, boolean byBiometrics, boolean confirmed) {
                        unlocked[0] = true;
                    }
                });
        PasscodeDialog dialog = PasscodeDialog.show(activity, options);
        PasscodeSetupView page = dialog.currentPage();

        type(page, "1111");
        await(() -> page.failCount == 1);
        assertEquals(1, page.failCount);
        // The wrong PIN is recorded under t.master with a count of 1.
        assertTrue(LockThrottle.throttlePrefs().getString("t.master", "").startsWith("1:0:"));

        type(page, "2468");
        await(() -> unlocked[0]);
        assertTrue(unlocked[0]);
        // The successful unlock removes the t.master entry entirely.
        assertTrue(!LockThrottle.throttlePrefs().contains("t.master"));
    }
}
