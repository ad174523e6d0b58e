/*
 * Forwards system biometric prompt results to BiometricAuthHelper. Success calls finish(null), a
 * cancel-type error calls finish("AUTH_CANCELED"), and other errors call onAuthFailed.
 */
package org.telegram.ui.Wallet;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricAuthHelper owner;

    public BiometricAuthCallback(BiometricAuthHelper biometricAuthHelper) {
        super();
        this.owner = biometricAuthHelper;
    }

    public final void onAuthenticationError(int i, CharSequence charSequence) {
        // Errors that arrive after the helper is inactive or already finished are dropped, so a
        // late error callback cannot end the flow a second time.
        if (this.owner.isActive() && !this.owner.finished) {
            // Error codes 10 and 5 are treated as a user cancel.
            if (i != 10 && i != 5) {
                this.owner.onAuthFailed();
            } else {
                this.owner.finish("AUTH_CANCELED");
            }
        }
    }

    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        this.owner.finish(null);
    }
}
