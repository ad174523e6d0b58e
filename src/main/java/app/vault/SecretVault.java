/*
 * Static coordinator for the vault credential, its enabled flag and the per-account membership of
 * hidden chats, all kept in one SharedPreferences file with the membership sealed by
 * SecretVaultCrypto. loadState opens the sealed text into the volatile snapshot state. When it
 * cannot, it marks the read pending (recoveryState 1, with a backoff retry) or lost (2).
 * saveMembership and setCredential write under LOCK and replace in-memory state only after a
 * successful commit. Readers such as isHidden and getMemberCount copy state once and also check
 * vaultActive, which refreshEnabled derives from the preferences; notifyListeners passes changes
 * to registered fragments.
 */
package app.vault;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import app.animation.listeners.ActionTask;
import app.passcode.LockBiometrics;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.RecordCodec;
import app.tasks3.BackgroundTask;
import app.websocket.JsonScanner;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.SecretKey;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

/**
 * Coordenador da credencial do cofre e da membership oculta cifrada. Este arquivo guarda:
 * <ul>
 *   <li>{@code cred}/{@code cred_meta} — a credencial do cofre e os metadados dela;</li>
 *   <li>{@code state_v1} — o CONTEÚDO do conjunto oculto, selado com a chave do AndroidKeyStore.</li>
 * </ul>
 */
public abstract class SecretVault {

    public static volatile boolean initialized;
    public static volatile boolean vaultActive;
    /**
     * Index into RETRY_DELAYS, incremented on each scheduleRetry and capped at the last slot when
     * read.
     */
    public static int retryCount;
    public static int retryCounter;
    public static long lastRetryTime;
    public static final long[] RETRY_DELAYS = {1000L, 3000L, 10000L, 30000L, 60000L, 120000L};
    /** Serializa escrita/limpeza do estado do cofre. */
    public static final Object LOCK = new Object();
    /**
     * Only ever replaced as a whole here, so a reader that copies it once sees keys and members
     * from the same object. keys must stay sorted ascending for the binary search in
     * getMemberCount.
     */
    public static volatile AccountMembership state = AccountMembership.EMPTY;
    /** 0 = carregada, 1 = leitura pendente (nova tentativa agendada), 2 = membership perdida. */
    public static volatile int recoveryState = 0;
    /** Set by whoever confirms the vault credential; see isAuthenticated. */
    public static volatile long authenticatedUntil;
    /**
     * Copy-on-write, so notifyListeners can iterate while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<BlockState> listeners = new CopyOnWriteArrayList<>();
    /**
     * One slot per account 0 to 3; setAccountChats stores null rather than an empty list.
     */
    public static final ArrayList<TLRPC.Dialog>[] accountChats = new ArrayList[4];

    /** Bit em {@code recovery}: a membership foi perdida. */
    private static final int RECOVERY_LOST = 2;

    /** Contas com sessão ativa. */
    public static ArrayList<Integer> getAccountsWithVault() {
        ArrayList<Integer> accounts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (UserConfig.i(i).p()) {
                accounts.add(i);
            }
        }
        return accounts;
    }

    // --- estado ---

    /**
     * @param plainState JSON da membership já decifrado.
     * @return true se a membership foi carregada.
     */
    public static boolean loadMembership(String plainState) {
        // If parse throws, state and recoveryState keep their old values and only false is
        // returned; loadState then decides that the membership is lost.
        try {
            state = AccountMembership.parse(plainState);
            recoveryState = 0;
            return true;
        } catch (Throwable e) {
            FileLog.d("ZgVault: membership unreadable: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Apaga o cofre INTEIRO: a credencial, a membership oculta e a chave do AndroidKeyStore.
     *
     * @return a membership que estava carregada ({@code null} se a escrita falhar).
     */
    public static AccountMembership wipeVault() {
        AccountMembership removed;
        synchronized (LOCK) {
            // The result is read before anything is cleared. While the membership is pending or
            // lost, EMPTY is reported instead of the in-memory snapshot.
            removed = recoveryState == 0 ? state : AccountMembership.EMPTY;
            // clear() drops every key in the file, including the credential, the enabled flag, the
            // sealed state and the recovery bits. If commit fails, nothing else is touched and
            // null is returned.
            if (!getPrefs().edit().clear().commit()) {
                return null;
            }
            state = AccountMembership.EMPTY;
            recoveryState = 0;
            vaultActive = false;
        }
        // The keystore entry is deleted under the crypto lock after LOCK has been released, so the
        // two locks are never held together here. A failure is only logged and the rest of the
        // wipe still runs.
        synchronized (SecretVaultCrypto.LOCK) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                if (keyStore.containsAlias("zg_vault_aes_v1")) {
                    keyStore.deleteEntry("zg_vault_aes_v1");
                }
            } catch (Throwable e) {
                SecretVaultCrypto.logError("delete", e);
            }
        }
        LockBiometrics.removeKey("vault");
        LockThrottle.resetFailures(LockScope.VAULT);
        LockThrottle.resetFailures(LockScope.VAULT_SEARCH);
        notifyListeners();
        return removed;
    }

    /** Quantidade de chats ocultos da conta (busca binária pelo id do usuário). */
    public static int getMemberCount(int account) {
        if (!vaultActive) {
            return 0;
        }
        AccountMembership snapshot = state;
        long userId = getAccountUserId(account);
        // Relies on keys being sorted ascending, with members parallel to it. An account absent
        // from keys gives a negative index and a count of 0, as does an inactive vault.
        int index = Arrays.binarySearch(snapshot.keys, userId);
        return index >= 0 ? snapshot.members[index].length : 0;
    }

    // --- credencial ---

    public static boolean hasCredential() {
        return getPrefs().getString("cred", null) != null;
    }

    public static boolean hasMembers() {
        return vaultActive && state.keys.length != 0;
    }

    public static boolean isCredentialValid() {
        return RecordCodec.isOutdated(getPrefs().getString("cred", null));
    }

    public static boolean isEnabled() {
        return getPrefs().getBoolean("enabled", false);
    }

    /** A credential kept from a turned-off vault: turning it on again asks for that credential. */
    public static boolean hasPendingSetup() {
        return !isEnabled() && hasCredential();
    }

    /** True until authenticatedUntil (elapsedRealtime) after the vault credential was last confirmed. */
    public static boolean isAuthenticated() {
        return SystemClock.elapsedRealtime() < authenticatedUntil;
    }

    /** @return se o chat está no conjunto oculto da conta (o próprio usuário nunca está). */
    public static boolean isHidden(int account, long dialogId) {
        // Returns false for dialog id 0, an inactive vault, an empty membership, an account
        // outside 0 to 3, a user id of 0, the account's own user id, or any exception during the
        // lookup.
        if (vaultActive && dialogId != 0L) {
            AccountMembership snapshot = state;
            if (snapshot.keys.length == 0) {
                return false;
            }
            if (account >= 0 && account < 4) {
                try {
                    long userId = UserConfig.i(account).e();
                    if (userId != 0L && dialogId != userId && snapshot.contains(userId, dialogId)) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    public static boolean isMembershipUsable() {
        return vaultActive && recoveryState == 0 && !needsRecovery();
    }

    public static boolean isVaultUsable() {
        return vaultActive && !needsRecovery();
    }

    /** Lê a membership selada; até 3 tentativas, depois agenda nova leitura. */
    public static void loadState() {
        String sealed = getPrefs().getString("state_v1", null);
        if (sealed == null) {
            state = AccountMembership.EMPTY;
            recoveryState = 0;
            return;
        }
        // Makes up to three openSecret attempts. Status 1 parses the plaintext, and a parse
        // failure marks the membership lost; status 2 marks it lost at once. Any other status
        // sleeps 40 ms before the next attempt but not after the third, so three such results cost
        // 80 ms before the read is marked pending and a retry is scheduled.
        for (int attempt = 0; attempt < 3; attempt++) {
            JsonScanner result = SecretVaultCrypto.openSecret(sealed);
            int status = result.position;
            if (status == 1) {
                if (loadMembership(result.text)) {
                    return;
                }
                markMembershipLost();
                return;
            }
            if (status == 2) {
                markMembershipLost();
                return;
            }
            if (attempt < 2) {
                SystemClock.sleep(40L);
            }
        }
        recoveryState = 1;
        scheduleRetry();
    }

    /** A membership não pode ser lida: os chats ocultos voltam a ficar visíveis. */
    public static void markMembershipLost() {
        state = AccountMembership.EMPTY;
        recoveryState = 2;
        SharedPreferences preferences = getPrefs();
        // ORs the lost bit into the stored recovery value so other bits survive; a stored 1
        // becomes 3. commit writes synchronously, so the bit is on disk before the log line.
        preferences.edit().putInt("recovery", RECOVERY_LOST | preferences.getInt("recovery", 0)).commit();
        FileLog.d("ZgVault: membership lost, hidden chats are visible until the vault is restored");
    }

    public static boolean needsRecovery() {
        // && binds tighter than ||, so this reads as enabled AND (lost bit set OR (credential
        // present AND isCredentialValid())). With the vault disabled it is always false.
        return isEnabled() && ((getPrefs().getInt("recovery", 0) & RECOVERY_LOST) != 0
                || hasCredential() && isCredentialValid());
    }

    // --- listeners ---

    public static void notifyListeners() {
        // Off the main looper this only hands a BackgroundTask of kind 4 to AndroidUtilities.e3
        // and returns, so the fragments are touched only from the main thread. With vaultActive
        // false, fragments are removed from the stack rather than refreshed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidUtilities.e3(new BackgroundTask(4));
            return;
        }
        for (BlockState listener : listeners) {
            try {
                // Every listener is cast to HiddenChatsFragment. Errors are logged per listener so one
                // failure does not stop the rest.
                HiddenChatsFragment fragment = (HiddenChatsFragment) listener;
                if (!vaultActive) {
                    if (!fragment.isFinished) {
                        fragment.removeSelfFromStack(true);
                    }
                    continue;
                }
                fragment.updateDialogs();
            } catch (Throwable e) {
                FileLog.g(e);
            }
        }
    }

    public static SharedPreferences getPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("zg_secret_vault", 0);
    }

    public static void setAccountChats(int account, ArrayList<TLRPC.Dialog> chats) {
        if (account >= 0 && account < accountChats.length) {
            accountChats[account] = chats == null || chats.isEmpty() ? null : chats;
        }
    }

    public static void refreshEnabled() {
        SharedPreferences preferences = getPrefs();
        vaultActive = preferences.getBoolean("enabled", false) && preferences.getString("cred", null) != null;
    }

    public static void postState(int account) {
        String sealed = getPrefs().getString("state_v1", null);
        JsonScanner result = sealed != null ? SecretVaultCrypto.openSecret(sealed) : new JsonScanner(1, null);
        AndroidUtilities.e3(new ActionTask(sealed, result, account, 18));
    }

    /** @return 0 = gravada, 1 = falha, 2 = chave indisponível. */
    public static int setCredential(int passcodeType, String passcode, boolean biometric) {
        String encoded = RecordCodec.encode(passcode);
        if (encoded != null) {
            // The key is checked before anything is written, so a result of 2 leaves the stored
            // credential untouched.
            if (SecretVaultCrypto.getOrCreateKey() == null) {
                return 2;
            }
            // The biometric flag is stored only if it was requested and a vault biometric key
            // already exists; otherwise any leftover key is removed.
            boolean biometricReady = LockBiometrics.isAvailable() && LockBiometrics.hasKey("vault");
            if (!biometricReady) {
                LockBiometrics.removeKey("vault");
            }
            SharedPreferences lockPrefs = LockThrottle.lockPrefs();
            String masterGen = null;
            // master_gen is copied into cred_master_gen only when master_rec is present; otherwise
            // a stale cred_master_gen is removed.
            if (lockPrefs.getString("master_rec", null) != null) {
                masterGen = lockPrefs.getString("master_gen", null);
            }
            boolean committed;
            synchronized (LOCK) {
                SharedPreferences preferences = getPrefs();
                SharedPreferences.Editor editor = preferences.edit().putBoolean("enabled", true).putString("cred", encoded)
                        .putString("cred_meta", LockThrottle.buildMeta(passcodeType, biometric && biometricReady));
                if (masterGen != null) {
                    editor.putString("cred_master_gen", masterGen);
                } else {
                    editor.remove("cred_master_gen");
                }
                // With the membership lost, the sealed state and count are dropped and recovery is
                // reset to 0. Otherwise only the lost bit is cleared, so a stored 3 becomes 1. The
                // in-memory reset waits for a successful commit.
                boolean lost = recoveryState == 2;
                if (lost) {
                    // membership perdida: recomeça com o cofre vazio
                    editor.remove("state_v1").putInt("member_count", 0).putInt("recovery", 0);
                } else {
                    editor.putInt("recovery", preferences.getInt("recovery", 0) & ~RECOVERY_LOST);
                }
                committed = editor.commit();
                if (committed && lost) {
                    state = AccountMembership.EMPTY;
                    recoveryState = 0;
                }
            }
            // vaultActive is not changed here; refreshEnabled derives it from the same enabled and
            // cred keys.
            if (committed) {
                LockThrottle.resetFailures(LockScope.VAULT);
                LockThrottle.resetFailures(LockScope.VAULT_SEARCH);
                AndroidUtilities.e3(new BackgroundTask(3));
                return 0;
            }
        }
        return 1;
    }

    public static void scheduleRetry() {
        // The delay grows with each call: 1000, 3000, 10000, 30000 and 60000 ms, then 120000 ms
        // for the sixth call and every later one, since the index is capped at 5.
        long delay = RETRY_DELAYS[Math.min(retryCount++, 5)];
        int generation = ++retryCounter;
        Utilities.e.d(new BackgroundTask(generation, 13), delay);
    }

    // --- util ---

    /** Id do usuário da conta, ou 0 fora do intervalo de contas. */
    public static long getAccountUserId(int account) {
        return account >= 0 && account < 4
                ? UserConfig.i(account).e() : 0L;
    }

    /** Sela e grava a membership; só com o estado carregado. */
    public static boolean saveMembership(AccountMembership membership) {
        synchronized (LOCK) {
            // Writes are refused with false while the membership is pending or lost. Passing the
            // object already in state returns true without writing.
            if (recoveryState != 0) {
                return false;
            }
            if (membership == state) {
                return true;
            }
            boolean empty = membership.keys.length == 0;
            String sealed = null;
            // An empty membership needs no key, because state_v1 is removed instead. A non-empty
            // one that cannot be sealed returns false with nothing written.
            if (!empty) {
                String json = membership.toJson();
                SecretKey key = SecretVaultCrypto.getOrCreateKey();
                if (key != null) {
                    try {
                        sealed = SecretVaultCrypto.encrypt(key, json.getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable e) {
                        SecretVaultCrypto.logError("seal", e);
                    }
                }
                if (sealed == null) {
                    return false;
                }
            }
            SharedPreferences.Editor editor = getPrefs().edit();
            if (sealed == null) {
                editor.remove("state_v1");
            } else {
                editor.putString("state_v1", sealed);
            }
            int count = 0;
            // member_count totals every member array; one account with 2 chats and another with 1
            // store 3.
            for (long[] chats : membership.members) {
                count += chats.length;
            }
            editor.putInt("member_count", count);
            if (!editor.commit()) {
                return false;
            }
            state = membership;
        }
        // Listeners are notified outside LOCK, once state already points at the committed
        // membership.
        notifyListeners();
        return true;
    }

}
