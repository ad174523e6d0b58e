package app.vault;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;

/**
 * Hands a passcode dialog to the vault's callback. Kinds 1 and 2: once the master or vault
 * passcode is validated. Kind 0: the "use the master passcode" action, which opens the master
 * passcode page in the same dialog.
 */
public final class ItemFactoryAlt implements ValidationCallback, LockCallback {
    public final ResultCallback2 callback;
    public final int kind;

    public ItemFactoryAlt(ResultCallback2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
        callback.onResult(dialog);
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        dialog.pushPage(DialogUtils.buildDialog(callback));
    }
}
