package app.passcode;

/** Hears how a biometric check ended: option 1 when it passed, 0 when it did not. */
public interface SetupCallback {
    void onOption(int option);
}
