/*
 * Saves the passcode entered on the vault setup page as the vault credential, then dismisses the
 * dialog, reports the outcome and runs done.
 */
package app.vault;

import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;

/** Stores the credential entered on the vault setup page, which turns the vault on. */
public final class VaultEnableTask implements PasscodeCallback {
    public final BaseFragment fragment;
    public final Runnable done;

    public VaultEnableTask(BaseFragment fragment, Runnable done) {
        this.fragment = fragment;
        this.done = done;
    }

    @Override
    public void onEntered(PasscodeDialog dialog, String passcode, int passcodeType) {
        int result = SecretVault.setCredential(passcodeType, passcode, true);
        dialog.forceDismiss();
        // Only result 0 refreshes the enabled state and notifies the vault screens; any other
        // result shows an alert instead.
        if (result == 0) {
            SecretVault.refreshEnabled();
            SecretVault.notifyListeners();
        } else {
            DialogUtils.showAlert(fragment.getParentActivity(), LocaleController.getString(2131741803, null),
                    LocaleController.getString(2131741804, null));
        }
        // done runs on both paths, after the dialog has been dismissed.
        done.run();
    }
}
