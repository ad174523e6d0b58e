package app.vault;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The forgot (kind 0) and reset (kind 1) actions of the vault recovery page that
 * DialogUtils.buildRecoveryDialog builds; the argument order of the constructors sets the kind.
 */
public final class VaultActionCallback implements LockCallback {
    public final int kind;
    public final Runnable runnable;
    public final BaseFragment fragment;

    public VaultActionCallback(BaseFragment fragment, Runnable runnable) {
        this.kind = 0;
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public VaultActionCallback(int kind, Runnable runnable, BaseFragment fragment) {
        this.kind = kind;
        this.runnable = runnable;
        this.fragment = fragment;
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        switch (kind) {
            case 0:
                // Forgot: confirmed by biometrics, or by an alert without them.
                DialogUtils.showConfirm(runnable, dialog);
                break;
            case 1:
                // Reset: a passcode page on the same dialog.
                dialog.pushPage(DialogUtils.buildOkDialog(runnable));
                break;
        }
    }
}
