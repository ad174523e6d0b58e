package app.chatlock;

import app.passcode.LockBiometrics;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Runs the reset of a forgotten master passcode for a passcode dialog: once a biometric check
 * passed, or from an alert's continue button.
 */
public final class BatchBuilder implements LockBiometrics.PromptCallback, q1_2 {
    public final Runnable reset;
    public final PasscodeDialog dialog;

    public BatchBuilder(Runnable reset, PasscodeDialog dialog) {
        this.reset = reset;
        this.dialog = dialog;
    }

    public BatchBuilder(PasscodeDialog dialog, Runnable reset) {
        this(reset, dialog);
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            reset.run();
        }
    }

    @Override
    public void i(AlertDialog alert, int which) {
        reset.run();
    }
}
