package app.passcode;

/** An action of a passcode dialog's page (forgot, secondary, pending, cancel, dismiss), given the dialog. */
public interface LockCallback {
    void handle(PasscodeDialog dialog);
}
