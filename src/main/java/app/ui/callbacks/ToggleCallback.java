package app.ui.callbacks;

import app.passcode.PasscodeDialog;
import app.settings.Settings2;
import app.vault.ResultCallback2;

/** Once the vault credential is confirmed, sets the secret-code switch and runs the follow-up. */
public final class ToggleCallback implements ResultCallback2 {
    public final boolean value;
    public final Runnable action;

    public ToggleCallback(boolean value, Runnable action) {
        this.value = value;
        this.action = action;
    }

    @Override
    public void onResult(PasscodeDialog dialog) {
        Settings2.secretVaultUseSecretCode.setValue(value);
        dialog.forceDismiss();
        action.run();
    }
}
