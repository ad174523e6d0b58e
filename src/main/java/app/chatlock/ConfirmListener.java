package app.chatlock;

import app.passcode.PasscodeDialog;

/** Hears that a chat's passcode page was passed, with the dialog and whether to go on. */
public interface ConfirmListener {
    void onConfirm(PasscodeDialog dialog, boolean post);
}
