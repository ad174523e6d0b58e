package app.passcode;

public interface ValidationCallback {
    /**
     * Also receives the dialog along with the two result flags.
     */
    void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed);
}
