/*
 * Applies a settings change selected by action, with enabled as its flag. Action 0 toggles
 * ChatJoinRequestHider.enabled and arms or cancels its requestExecutor on the UI thread. Action 1
 * creates the passcode RSA key pair in the Android keystore and, only if that succeeds, posts
 * action 2. Action 2 and the default action post numbered AccountNotifier events that carry the
 * flag, and action 3 passes the flag to every non-null BooleanCallback in
 * CallbackRegistry.listeners.
 */
package app.chatjoin;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.actions.TaskRunner;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.util.Iterator;
import java.util.Locale;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.CallbackRegistry;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.PasscodeKeys;

public final class SettingsUpdateTask implements Runnable {

    public final int action;
    public final boolean enabled;

    public SettingsUpdateTask(int action, boolean enabled) {
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                boolean enabled = this.enabled;
                TaskRunner runner = ChatJoinRequestHider.requestExecutor;
                if (enabled) {
                    // Cancelling first means a repeated enable restarts the 500 ms delay rather
                    // than leaving an earlier scheduled run in place.
                    AndroidUtilities.cancelRunOnUIThread(runner);
                    ChatJoinRequestHider.enabled = false;
                    ChatJoinRequestHider.enabled = true;
                    AndroidUtilities.runOnUIThreadDelayed(runner, 500L);
                } else {
                    AndroidUtilities.cancelRunOnUIThread(runner);
                    // Disabling cancels any pending run, so the runner does not fire after the
                    // flag is cleared.
                    ChatJoinRequestHider.enabled = false;
                }
                break;
            }

            case 1: {
                boolean enabled = this.enabled;
                KeyPairGenerator keyGenerator = PasscodeKeys.keyGenerator;

                // The generator is created once and cached in PasscodeKeys. If creation fails it
                // stays null, nothing more happens in this run, and the next run tries again.
                if (keyGenerator == null) {
                    try {
                        keyGenerator = KeyPairGenerator.getInstance(
                                "RSA",
                                "AndroidKeyStore");
                        PasscodeKeys.keyGenerator = keyGenerator;
                    } catch (Exception err) {
                        FileLog.e(err);
                        keyGenerator = null;
                    }
                }

                if (keyGenerator != null) {
                    try {
                        Locale previousLocale = Locale.getDefault();
                        Locale locale = Locale.ENGLISH;

                        // English is set both as the JVM default and in the app's resource
                        // configuration while the key is generated; the finally block restores
                        // both to the saved locale even if generation throws.
                        Locale.setDefault(locale);
                        Resources resources = AppContext.context.getResources();
                        Configuration config = resources.getConfiguration();
                        config.setLocale(locale);
                        resources.updateConfiguration(config, resources.getDisplayMetrics());

                        try {
                            // The keystore enforces these parameters: the key under alias
                            // tmessages_passcode is limited to encryption and decryption with OAEP
                            // padding and a SHA-256 or SHA-512 digest, and using its private key
                            // requires user authentication.
                            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                                    "tmessages_passcode",
                                    KeyProperties.PURPOSE_ENCRYPT |
                                            KeyProperties.PURPOSE_DECRYPT)
                                    .setDigests(
                                            KeyProperties.DIGEST_SHA256,
                                            KeyProperties.DIGEST_SHA512)
                                    .setEncryptionPaddings(
                                            KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                                    .setUserAuthenticationRequired(true)
                                    .build();

                            keyGenerator.initialize(spec);
                            keyGenerator.generateKeyPair();
                        } finally {
                            Locale.setDefault(previousLocale);
                            Resources res = AppContext.context.getResources();
                            Configuration restoredConfig = res.getConfiguration();
                            restoredConfig.setLocale(previousLocale);
                            res.updateConfiguration(restoredConfig, res.getDisplayMetrics());
                        }

                        // Reached only if generateKeyPair returned normally; any exception skips
                        // this notification.
                        AndroidUtilities.runOnUIThread(
                                new SettingsUpdateTask(2, enabled));

                    } catch (InvalidAlgorithmParameterException err) {
                        FileLog.e(err);
                    } catch (Exception err) {
                        // KeyStoreException is matched by class name rather than by a catch
                        // clause; those failures are not logged, while every other exception is.
                        String name = err.getClass().getName();
                        if (!name.equals("android.security.KeyStoreException")) {
                            FileLog.e(err);
                        }
                    }
                }
                break;
            }

            case 2:
                AccountNotifier.getInstance()
                        .postEvent(132, this.enabled);
                break;

            case 3: {
                boolean enabled = this.enabled;
                Iterator<BooleanCallback> it =
                        CallbackRegistry.listeners.iterator();
                while (it.hasNext()) {
                    BooleanCallback listener = it.next();
                    // Null entries in the registry are skipped, and each listener receives the
                    // same flag, in iteration order.
                    if (listener != null) {
                        listener.onResult(enabled);
                    }
                }
                break;
            }

            default:
                // Posts Boolean.FALSE before the flag, whereas action 2 posts only the flag.
                AccountNotifier.getInstance()
                        .postEvent(264, Boolean.FALSE, this.enabled);
                break;
        }
    }
}
