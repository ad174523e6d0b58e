package org.telegram.ui.Wallet;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import org.telegram.messenger.BooleanCallback;

/**
 * Unlocks the wallet with the system's biometric prompt and reports once: null on success,
 * AUTH_CANCELED when the user backs out, AUTH_FAILED on any other error.
 */
public final class BiometricAuthHelper {
    public final Context context;
    public final BooleanCallback callback;
    public CancellationSignal cancellation;
    public boolean finished;

    public BiometricAuthHelper(Context context, BooleanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show(CharSequence title, CharSequence cancelText) {
        cancellation = new CancellationSignal();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setNegativeButton(cancelText, context.getMainExecutor(), (dialog, which) -> finish("AUTH_CANCELED"))
                .build();
        prompt.authenticate(cancellation, context.getMainExecutor(), new BiometricAuthCallback(this));
    }

    /** True while the prompt is up. */
    public boolean isActive() {
        return cancellation != null && !cancellation.isCanceled();
    }

    public void onAuthFailed() {
        finish("AUTH_FAILED");
    }

    public void finish(String error) {
        if (finished) {
            return;
        }
        finished = true;
        if (isActive()) {
            cancellation.cancel();
        }
        callback.onResult(error);
    }
}
