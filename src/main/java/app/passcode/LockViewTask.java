/*
 * Deferred steps posted for a PasscodeSetupView, with the kind choosing which one runs. Because
 * they run later, the keyboard and reset-dialog steps first check that the view is still attached.
 * The dialog step also requires that nothing is loading and the host is still showing.
 */
package app.passcode;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public final class LockViewTask implements Runnable {
    public final int kind;
    public final PasscodeSetupView view;

    public LockViewTask(PasscodeSetupView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.setVisibility(View.GONE);
                return;
            case 1:
                view.onShown();
                return;
            case 2:
                if (!view.detached && view.passwordField.hasFocus()) {
                    AndroidUtilities.hideKeyboard(view.passwordField);
                }
                return;
            case 3:
                // Returns the fingerprint hint to normal scale over 150 ms.
                view.fingerprintHint.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                return;
            default:
                if (!view.detached && !view.loading && view.host.isShowing()) {
                    view.showResetDialog();
                }
                return;
        }
    }
}
