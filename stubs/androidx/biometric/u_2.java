/*
 * STAND-IN for androidx's BiometricPrompt.AuthenticationResult under the app's shrunk name (no
 * served artifact carries it): the unlocked crypto object (or null) and the kind of
 * authentication (2 biometric).
 */
package androidx.biometric;

public class u_2 {
    public final v_2 cryptoObject;
    public final int authenticationType;

    public u_2(v_2 cryptoObject, int authenticationType) {
        this.cryptoObject = cryptoObject;
        this.authenticationType = authenticationType;
    }
}
