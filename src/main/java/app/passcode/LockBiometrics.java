package app.passcode;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import androidx.biometric.q_2;
import androidx.fragment.app.c0_2;

import biometrics.PromptSession;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

/** The biometric keys of the locks: one Android keystore entry per lock name ("master", "vault", ...). */
public final class LockBiometrics {
    private LockBiometrics() {
    }

    public static String alias(String name) {
        return "zg_bio_" + name;
    }

    /**
     * The prompt on screen (its host, through which ZgLockManager cancels it) and what its
     * cancellation still owes the caller (a failed answer); both null when no prompt is shown.
     */
    public static PromptSession currentPrompt;
    public static Runnable promptAction;

    /** The aliases of the locks' keys as last read from the keystore off the UI thread; null until read. */
    public static volatile HashSet<String> knownAliases;

    /** Forgets what was read, so hasKey asks the keystore again. */
    public static void reset() {
        knownAliases = null;
    }

    /** Reads the locks' key aliases off the UI thread; applyResults takes them in on the UI thread. */
    public static void refresh() {
        Utilities.globalQueue.postRunnable(() -> {
            ArrayList<String> aliases = new ArrayList<>();
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                for (Enumeration<String> e = keyStore.aliases(); e.hasMoreElements(); ) {
                    String alias = e.nextElement();
                    if (alias.startsWith(alias(""))) {
                        aliases.add(alias);
                    }
                }
            } catch (Throwable e) {
                FileLog.g(e);
                return;
            }
            AndroidUtilities.runOnUIThread(new RecycleTask(0, aliases));
        });
    }

    public static void applyResults(ArrayList aliases) {
        knownAliases = new HashSet<String>(aliases);
    }

    /** Chats just locked start without a biometric key: one left from an earlier lock is dropped. */
    public static void applyLockedIds(long[] chatIds) {
        for (long chatId : chatIds) {
            String name = "chat_" + chatId;
            if (hasKey(name)) {
                removeKey(name);
            }
        }
    }

    /** Deletes the biometric key of the named lock; a missing key or keystore is no error. */
    public static void removeKey(String name) {
        HashSet<String> known = knownAliases;
        if (known != null) {
            known.remove(alias(name));
        }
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
        HashSet<String> known = knownAliases;
        if (known != null) {
            return known.contains(alias(name));
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.containsAlias(alias(name));
        } catch (Throwable e) {
            FileLog.g(e);
            return false;
        }
    }

    /** Receives the outcome of a biometric prompt. */
    public interface PromptCallback {
        void onResult(boolean success);
    }

    /** 1 when the named lock can be opened by biometrics now, 3 when the device can't check them, 0 without a key. */
    public static int getStatus(String name) {
        if (!isAvailable()) {
            return 3;
        }
        return hasKey(name) ? 1 : 0;
    }

    /** Shows the system biometric prompt for the named lock; the callback hears success, or failure on cancel and error. */
    public static void showPrompt(Activity activity, String name, CharSequence title, CharSequence subtitle, String negative, PromptCallback callback) {
        // The caller hears one answer only, whether the prompt ends itself or is cancelled.
        boolean[] answered = new boolean[1];
        PromptCallback once = success -> {
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            currentPrompt = null;
            promptAction = null;
            callback.onResult(success);
        };
        try {
            CancellationSignal cancel = new CancellationSignal();
            c0_2 host = new c0_2();
            host.fragmentsByTag.put("androidx.biometric.BiometricFragment", new q_2(cancel));
            currentPrompt = new PromptSession(host);
            promptAction = () -> once.onResult(false);
            BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                    .setTitle(title == null ? "" : title)
                    .setSubtitle(subtitle)
                    .setNegativeButton(negative, activity.getMainExecutor(), (dialog, which) -> once.onResult(false))
                    .build();
            prompt.authenticate(cancel, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    once.onResult(true);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    once.onResult(false);
                }
            });
        } catch (Throwable e) {
            FileLog.g(e);
            once.onResult(false);
        }
    }

    /** Whether biometrics unlock the named lock: its key exists and the device can check now. */
    public static boolean isEnabled(String name) {
        return isAvailable() && hasKey(name);
    }

    /** Whether biometrics unlock the master lock. */
    public static boolean isEnabled() {
        return isEnabled("master");
    }

    /** The same as showPrompt. */
    public static void authenticate(Activity activity, String name, CharSequence title, CharSequence subtitle, String negative, PromptCallback callback) {
        showPrompt(activity, name, title, subtitle, negative, callback);
    }

    /** Asks for a biometric check; the callback hears option 1 when it passed, else 0. */
    public static void authenticate(Activity activity, CharSequence title, boolean confirmationRequired, SetupCallback callback) {
        showPrompt(activity, "master", title, null, activity.getString(android.R.string.cancel), success -> callback.onOption(success ? 1 : 0));
    }

    /** The same as prompt. */
    public static void authenticate(Activity activity, CharSequence title, boolean confirmationRequired, BiometricCallback callback) {
        prompt(activity, title, confirmationRequired, callback);
    }

    /** Asks for a biometric check; the callback hears 1 when it passed, 2 when not, 4 when the device can't check. */
    public static void prompt(Activity activity, CharSequence title, boolean confirmationRequired, BiometricCallback callback) {
        if (!isAvailable()) {
            callback.onResult(4);
            return;
        }
        showPrompt(activity, "master", title, null, activity.getString(android.R.string.cancel), success -> callback.onResult(success ? 1 : 2));
    }
}
