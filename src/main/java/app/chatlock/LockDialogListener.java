/*
 * Handles a dialog button press as a q1_2 by choosing how to confirm the master lock, and receives
 * biometric results as a BiometricCallback. With master biometric status 1 it starts a biometric
 * prompt. With status 2 it shows an alert whose positive button continues through a BatchBuilder.
 * Otherwise it asks for the passcode through ChatLockDialogs.requestUnlock. Every path wraps
 * onUnlocked in a PasscodeRunnable bound to the same PasscodeDialog.
 */
package app.chatlock;

import android.app.Activity;

import app.passcode.BiometricCallback;
import app.passcode.LockBiometrics;
import app.passcode.PasscodeDialog;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

public final class LockDialogListener implements q1_2, BiometricCallback {

    public final PasscodeDialog context;
    public final Runnable onUnlocked;

    /**
     * Both constructors store the same two values; their argument order does not matter.
     */
    public LockDialogListener(Runnable onUnlocked, PasscodeDialog context) {
        this.onUnlocked = onUnlocked;
        this.context = context;
    }

    public LockDialogListener(PasscodeDialog context, Runnable onUnlocked) {
        this.context = context;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public void i(t1_2 dialog, int which) {
        PasscodeRunnable callback = new PasscodeRunnable(
            onUnlocked, context);

        PasscodeDialog context2 = context;
        Activity activity = context2.activity;
        // The status is read on each press, so a change takes effect on the next press.
        int bioState = LockBiometrics.getStatus("master");

        if (bioState == 1) {
            LockBiometrics.authenticate(activity,
                "master",
                LocaleController.N0(
                    2131742517, null),
                null,
                LocaleController.N0(2131752589, null),
                new BatchBuilder(callback, context2));
            return;
        }
        if (bioState == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                context2.activity);
            builder.a.R = LocaleController.N0(
                2131742297, null);
            builder.a.T = LocaleController.N0(
                2131742520, null);
            builder.h(LocaleController.N0(2131752589, null),
                null);
            builder.k(LocaleController.N0(2131751817, null),
                new BatchBuilder(
                    context2, callback));
            builder.p();
        } else {
            ChatLockDialogs.requestUnlock(context2, false,
                callback, false);
        }
    }

    /**
     * Result 1 runs onUnlocked directly, 4 shows the unsupported dialog, and any other value is
     * ignored.
     */
    @Override
    public void onResult(int result) {
        if (result == 1) {
            onUnlocked.run();
        } else if (result == 4) {
            ChatLockDialogs.showPasscodeUnsupportedDialog(context);
        }
    }
}
