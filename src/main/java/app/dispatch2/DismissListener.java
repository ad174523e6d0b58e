package app.dispatch2;

import android.content.DialogInterface;

import app.passcode.PasscodeDialog;

/** Dismiss listeners; kind 21 closes a passcode dialog the system dismissed (runs its close path once). */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 21) {
            ((PasscodeDialog) owner).onFinish();
        }
    }
}
