package app.passcode;

/** An action of a passcode dialog's page (forgot, secondary, pending, cancel, dismiss), given the dialog. */
public interface LockCallback {
    /** Callers run the action through handle; an implementer overrides handle or configure. */
    default void handle(PasscodeDialog dialog) {
        configure(dialog);
    }

    default void configure(PasscodeDialog dialog) {
        handle(dialog);
    }
}
