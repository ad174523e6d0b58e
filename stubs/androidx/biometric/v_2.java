/*
 * STAND-IN for androidx's BiometricPrompt.CryptoObject under the app's shrunk name (no served
 * artifact carries it): the one crypto primitive an authentication unlocked.
 */
package androidx.biometric;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class v_2 {
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;

    public v_2(Cipher cipher) {
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    public v_2(Signature signature) {
        this.cipher = null;
        this.signature = signature;
        this.mac = null;
    }

    public v_2(Mac mac) {
        this.cipher = null;
        this.signature = null;
        this.mac = mac;
    }
}
