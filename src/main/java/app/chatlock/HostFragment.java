package app.chatlock;

import app.passcode.PasscodeDialog;
import app.passcode.SetupCallback;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/**
 * Runs an action for a passcode dialog: on an alert's confirm button, or once a biometric check
 * passed (option 1).
 */
public final class HostFragment implements q1_2, SetupCallback {
    public final PasscodeDialog dialog;
    public final Runnable action;

    public HostFragment(PasscodeDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    public HostFragment(Runnable action, PasscodeDialog dialog) {
        this(dialog, action);
    }

    @Override
    public void i(AlertDialog alert, int which) {
        action.run();
    }

    @Override
    public void onOption(int option) {
        if (option == 1) {
            action.run();
        }
    }
}
