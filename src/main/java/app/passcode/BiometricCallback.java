package app.passcode;

/** Hears a biometric check's result: 1 passed, 2 failed or cancelled, 4 the device can't check now. */
public interface BiometricCallback {
    void onResult(int result);
}
