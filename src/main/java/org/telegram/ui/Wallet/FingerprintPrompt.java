package org.telegram.ui.Wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import fingerprint.FingerprintAuthCallback;

import org.telegram.messenger.BooleanCallback;

/**
 * Unlocks the wallet with the fingerprint sensor where the system's biometric prompt is missing: a
 * dialog asks for a finger and shows the sensor's hints. It reports once: null on success,
 * AUTH_CANCELED when the user backs out, AUTH_FAILED on any other error.
 */
public final class FingerprintPrompt {
    public final Context context;
    public final BooleanCallback callback;
    public CancellationSignal cancellation;
    public AlertDialog dialog;
    public boolean finished;

    public FingerprintPrompt(Context context, BooleanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show(CharSequence title, CharSequence message, CharSequence cancelText) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null) {
            complete("AUTH_FAILED");
            return;
        }
        cancellation = new CancellationSignal();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, (d, which) -> complete("AUTH_CANCELED"))
                .setOnCancelListener(d -> complete("AUTH_CANCELED"))
                .create();
        dialog.show();
        manager.authenticate(null, cancellation, 0, new FingerprintAuthCallback(this, 1), null);
    }

    /** True while the sensor listens. */
    public boolean isActive() {
        return cancellation != null && !cancellation.isCanceled();
    }

    public void reportError() {
        complete("AUTH_FAILED");
    }

    public void complete(String error) {
        if (finished) {
            return;
        }
        finished = true;
        if (isActive()) {
            cancellation.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        callback.onResult(error);
    }
}
