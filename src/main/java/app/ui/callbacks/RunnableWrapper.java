package app.ui.callbacks;

import app.passcode.LockCallback;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;
import app.vault.DialogUtils;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

/**
 * Runs a Runnable (a null one is a no-op) when its kind's event comes: kind 1 an alert button,
 * kind 2 a passcode entered on a dialog page, kind 3 a page's passcode checked, kind 7 a page's
 * action (forgot).
 */
public final class RunnableWrapper implements q1_2, PasscodeCallback, ValidationCallback, LockCallback {
    public final int kind;
    public final Runnable runnable;

    public RunnableWrapper(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public void i(t1_2 dialog, int which) {
        DialogUtils.runSafely(runnable);
    }

    @Override
    public void onEntered(PasscodeDialog dialog, String passcode, int passcodeType) {
        DialogUtils.runSafely(runnable);
    }

    @Override
    public void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
        DialogUtils.runSafely(runnable);
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        DialogUtils.runSafely(runnable);
    }
}
