package app.passcode;

/** Told when ZgLockManager cancels the biometric prompt in flight. */
public interface LockListener {
    void onAuthCancelled();
}
