package app.passcode;

public interface ValidationCallback {
    /**
     * Also receives the dialog along with the two result flags.
     */
    default void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
        onPasscodeEntered(dialog, passcode, validation, confirmed);
    }

    /** The same call under the name some implementers give it; override one of the two. */
    default void onPasscodeEntered(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
        onValidated(dialog, passcode, validation, confirmed);
    }
}
