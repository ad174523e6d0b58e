package app.passcode;

public interface PasscodeCallback {
    /**
     * Receives the dialog that produced the passcode, so the implementation can act on it.
     */
    void onEntered(PasscodeDialog dialog, String passcode, int passcodeType);
}
