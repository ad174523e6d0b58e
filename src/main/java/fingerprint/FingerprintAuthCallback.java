/*
 * Receives platform fingerprint outcomes and routes each one to one of two owners, chosen by kind.
 * With kind 0 the owner is a ControllerWrapper, and every event is passed on through the y_2
 * object reached from its callbacks, either by direct calls or by posting into holders on the
 * referenced a0_2 model. With any other kind the owner is a FingerprintPrompt, whose dialog shows
 * help and failure text and which is completed on success or on cancellation.
 */
package fingerprint;

import auth.ControllerWrapper;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.media.session.z_2;

import androidx.biometric.a0_2;
import androidx.biometric.u_2;
import androidx.biometric.v_2;
import androidx.biometric.y_2;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Wallet.FingerprintPrompt;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    /**
     * 0 selects the ControllerWrapper path in every callback, and any other value selects
     * FingerprintPrompt. owner must be of the matching type, or the casts throw.
     */
    public final int kind;
    public final Object owner;

    public FingerprintAuthCallback(Object o, int i) {
        super();
        kind = i;
        this.owner = o;
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence errString) {
        switch (kind) {
            case 0 -> {
                ControllerWrapper wrapper = (ControllerWrapper) owner;
                y_2 ptn = (y_2) ((z_2) wrapper.callbacks).d;
                ptn.a(code, errString);
            }
            default -> {
                FingerprintPrompt view = (FingerprintPrompt) owner;
                // Errors are ignored once the prompt is inactive or finished. A cancel code
                // completes it with AUTH_CANCELED, and every other code goes to reportError.
                if (view.isActive() && !view.finished) {
                    if (code == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        view.complete("AUTH_CANCELED");
                    } else {
                        view.reportError();
                    }
                }
            }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        switch (kind) {
            case 0 -> {
                ControllerWrapper wrapper = (ControllerWrapper) owner;
                y_2 ptn = (y_2) ((z_2) wrapper.callbacks).d;
                Reference ref = ptn.a;
                // Something is posted only when the referenced model exists and its n flag is set.
                // The holder u is created on first use and then given true.
                if ((ref.get() != null) && ((a0_2) ref.get()).n) {
                    a0_2 model = (a0_2) ref.get();
                    if (model.u == null) {
                        model.u = new androidx.lifecycle.z_2();
                    }
                    a0_2.h(model.u, true);
                }
            }
            default -> {
                FingerprintPrompt view = (FingerprintPrompt) owner;
                // A failed attempt leaves the prompt open and only replaces the dialog message
                // with a localized string. Nothing happens when the dialog is null.
                if (view.isActive()) {
                    AlertDialog dialog = view.dialog;
                    if (dialog != null) {
                        CharSequence message = LocaleController.getString(2131743118, null);
                        dialog.setMessage(message);
                    }
                }
            }
        }
    }

    @Override
    public final void onAuthenticationHelp(int code, CharSequence helpString) {
        switch (kind) {
            case 0 -> {
                ControllerWrapper wrapper = (ControllerWrapper) owner;
                y_2 ptn = (y_2) ((z_2) wrapper.callbacks).d;
                Reference ref = ptn.a;
                if (ref.get() != null) {
                    a0_2 model = (a0_2) ref.get();
                    // The holder t is created lazily on the first help event, then receives the
                    // help text.
                    if (model.t == null) {
                        model.t = new androidx.lifecycle.z_2();
                    }
                    a0_2.h(model.t, helpString);

                }
            }
            default -> {
                FingerprintPrompt view = (FingerprintPrompt) owner;
                if (view.isActive()) {
                    AlertDialog dialog = view.dialog;
                    if (dialog != null) {
                        dialog.setMessage(helpString);
                    }
                }
            }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        switch (kind) {
            case 0 -> {
                ControllerWrapper wrapper = (ControllerWrapper) owner;
                FingerprintManager.CryptoObject crypto = result.getCryptoObject();

                z_2 c = null;
                // A null CryptoObject, or one carrying none of the three primitives, leaves c
                // null, and the result is then built with a null key object.
                if (crypto != null) {
                    // Cipher is checked first, then Signature, then Mac, so only one primitive is
                    // carried even if several are present.
                    if (crypto.getCipher() != null) {
                        c = new z_2(crypto.getCipher());
                    } else if (crypto.getSignature() != null) {
                        c = new z_2(crypto.getSignature());
                    } else if (crypto.getMac() != null) {
                        c = new z_2(crypto.getMac());
                    }
                }

                // unwrap whichever primitive the platform crypto object carried
                v_2 keyObject = null;
                if (c != null) {
                    Cipher cipher = (Cipher) c.c;
                    if (cipher != null) {
                        keyObject = new v_2(cipher);
                    } else {
                        Signature signature = (Signature) c.b;
                        if (signature != null) {
                            keyObject = new v_2(signature);
                        } else {
                            Mac mac = (Mac) c.d;
                            if (mac != null) {
                                keyObject = new v_2(mac);
                            }
                        }
                    }
                }

                u_2 objectResult = new u_2(keyObject, 2);

                y_2 ptn = (y_2) ((z_2) wrapper.callbacks).d;
                ptn.b(objectResult);
            }
            default -> {
                FingerprintPrompt view = (FingerprintPrompt) owner;
                // Success is ignored once finished is set. Otherwise complete is called with null,
                // unlike the AUTH_CANCELED value used for a cancel error.
                if (!view.finished) {
                    view.complete(null);
                }
            }
        }
    }
}
