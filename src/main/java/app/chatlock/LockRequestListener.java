/*
 * Adapts a ValidationCallback to a ConfirmListener. Whatever the dialog reports, it calls
 * onConfirm with true in mode 0 and false in any other mode; the key, success and cancelled values
 * are not passed on.
 */
package app.chatlock;

import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;

public final class LockRequestListener implements ValidationCallback {

    public final int mode;
    public final ConfirmListener handler;

    public LockRequestListener(ConfirmListener keyedAvatarView, int mode) {
        this.mode = mode;
        this.handler = keyedAvatarView;
    }

    @Override
    public final void onValidated(PasscodeDialog dialog, String key,
                                 boolean success, boolean cancelled) {
        switch (mode) {
            case 0:
                handler.onConfirm(dialog, true);
                break;
            default:
                handler.onConfirm(dialog, false);
                break;
        }
    }
}
