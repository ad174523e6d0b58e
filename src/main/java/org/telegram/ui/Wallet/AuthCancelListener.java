/*
 * Cancelling the authentication dialog ends the biometric flow through BiometricAuthHelper.finish,
 * with the same AUTH_CANCELED result that BiometricAuthCallback sends for a user cancel.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

public final class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final BiometricAuthHelper authHandler;

    public AuthCancelListener(BiometricAuthHelper biometricAuthHelper) {
        this.authHandler = biometricAuthHelper;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.authHandler.finish("AUTH_CANCELED");
    }
}
