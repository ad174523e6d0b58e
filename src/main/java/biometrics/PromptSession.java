package biometrics;

/** The biometric prompt on screen: the fragment manager that hosts it (its BiometricFragment). */
public final class PromptSession {
    public final Object fragmentManager;

    public PromptSession(Object fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
