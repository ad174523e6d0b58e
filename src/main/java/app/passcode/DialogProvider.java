package app.passcode;

/** A passcode dialog action that hands the dialog on (pushing the next page, say); handle runs it. */
public interface DialogProvider extends LockCallback {
    void dispatchTo(PasscodeDialog dialog);

    @Override
    default void handle(PasscodeDialog dialog) {
        dispatchTo(dialog);
    }
}
