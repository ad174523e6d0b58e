package app.passcode;

/** Hears a biometric check's result: 1 passed, 2 failed or cancelled, 4 the device can't check now. */
public interface BiometricCallback {
    default void onResult(int result) {
        onState(result);
    }

    /** The same result under the name some implementers give it; override one of the two. */
    default void onState(int state) {
        onResult(state);
    }
}
