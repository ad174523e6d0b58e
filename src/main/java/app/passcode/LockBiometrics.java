package app.passcode;

import android.hardware.biometrics.BiometricManager;

import java.security.KeyStore;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/** The biometric keys of the locks: one Android keystore entry per lock name ("master", "vault", ...). */
public final class LockBiometrics {
    private LockBiometrics() {
    }

    public static String alias(String name) {
        return "zg_bio_" + name;
    }

    /** Deletes the biometric key of the named lock; a missing key or keystore is no error. */
    public static void removeKey(String name) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias(name));
        } catch (Throwable e) {
            FileLog.g(e);
        }
    }

    /** True when the device can check a strong biometric now. */
    public static boolean isAvailable() {
        try {
            BiometricManager manager = ApplicationLoader.applicationContext.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Throwable e) {
            FileLog.g(e);
            return false;
        }
    }

    public static boolean hasKey(String name) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.containsAlias(alias(name));
        } catch (Throwable e) {
            FileLog.g(e);
            return false;
        }
    }
}
