package app.passcode;

public interface PasscodeCallback {
    /**
     * Receives the dialog that produced the passcode, so the implementation can act on it.
     */
    default void onEntered(PasscodeDialog dialog, String passcode, int passcodeType) {
        onPasscodeChecked(dialog, passcode, passcodeType);
    }

    /** The same call under the name some implementers give it; override one of the two. */
    default void onPasscodeChecked(PasscodeDialog dialog, String passcode, int passcodeType) {
        onEntered(dialog, passcode, passcodeType);
    }
}
