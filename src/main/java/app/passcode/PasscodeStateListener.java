package app.passcode;

/** Follows the app's lock state: reset when locks are dropped, onBackgroundCheck when the app returns from background. */
public interface PasscodeStateListener extends SecureRequest {
    void reset();

    void onBackgroundCheck();
}
