package app.consent;

import android.content.SharedPreferences;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

/**
 * The consent sync coordinator beside SessionSync: one session per account slot (0 to 3), bound to
 * the slot's user, that uploads the user's analytics events while consent allows. A slot is marked
 * pending when its account's link or session changes and reset when its consent state is posted;
 * pending slots are synced when the pending work is flushed. The slot's user is kept in prefs
 * zenlygram_consent_sync.
 */
public abstract class ConsentSync {
    public static final boolean[] pending = new boolean[4];
    public static final SessionState[] accountSlots = new SessionState[4];
    public static final long[] accountIds = new long[4];
    /** userId to the wall time (seconds) of the user's last upload that the server took. */
    public static final HashMap<Long, Long> stateByAccount = new HashMap<>();
    public static final Runnable[] scheduled = new Runnable[4];
    public static boolean initialized;
    public static boolean configured;
    /** Nested syncs in progress; pending work is flushed only at depth 0. */
    public static int nestingDepth;

    public static void markPending(int account) {
        pending[account] = true;
    }

    public static void resetSlot(int slot) {
        pending[slot] = false;
    }

    public static boolean isSlot(int slot) {
        return slot >= 0 && slot < 4;
    }

    public static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("zenlygram_consent_sync", 0);
    }

    /** The user bound to the slot, 0 for none (or a slot outside 0 to 3). */
    public static long getAccountId(int slot) {
        return isSlot(slot) ? accountIds[slot] : 0L;
    }

    public static void updateAccountId(int slot, long userId) {
        if (isSlot(slot)) {
            accountIds[slot] = userId;
        }
    }

    /** The slot's session, made on first use. */
    public static SessionState getAccountSlot(int slot) {
        if (accountSlots[slot] == null) {
            accountSlots[slot] = new SessionState();
        }
        return accountSlots[slot];
    }

    public static boolean hasSession(int slot) {
        return isSlot(slot) && accountSlots[slot] != null && accountIds[slot] > 0;
    }

    /** The logged-in user of the slot's account, 0 when it has none. */
    public static long getUserId(int slot) {
        return ConsentManager2.getClientUserId(slot);
    }

    /** Sync bookkeeping runs on the main thread. */
    public static void enqueue(Runnable task) {
        AndroidUtilities.runOnUIThread(task);
    }

    /** The slot now belongs to userId: a different user starts a fresh session. */
    public static void onAccountStateChanged(int slot, long userId) {
        if (!isSlot(slot) || accountIds[slot] == userId) {
            return;
        }
        SessionState session = getAccountSlot(slot);
        scheduleRefresh(slot, session, -1L);
        session.startAttempt(userId);
        updateAccountId(slot, userId);
        saveAccount(slot);
    }

    /** Schedules the slot's next sync after delay ms (0: now); a negative delay only cancels it. */
    public static void scheduleRefresh(int slot, SessionState session, long delay) {
        if (!isSlot(slot)) {
            return;
        }
        if (scheduled[slot] != null) {
            AndroidUtilities.cancelRunOnUIThread(scheduled[slot]);
            scheduled[slot] = null;
        }
        if (delay < 0) {
            return;
        }
        Runnable task = () -> {
            if (accountSlots[slot] == session) {
                scheduled[slot] = null;
                syncAccount(slot);
            }
        };
        scheduled[slot] = task;
        AndroidUtilities.runOnUIThread(task, delay);
    }

    /** Uploads the slot user's events unless a sync of the slot is in flight. */
    public static void syncAccount(int slot) {
        syncAccount(slot, false);
    }

    public static void syncAccount(int slot, boolean force) {
        if (!hasSession(slot)) {
            return;
        }
        SessionState session = accountSlots[slot];
        if (session.in_flight) {
            return;
        }
        session.in_flight = true;
        session.reconnectPolicy = false;
        nestingDepth++;
        try {
            SessionSync.syncSession(slot, force, new EventSink(slot, session, session.generation, true));
        } finally {
            nestingDepth--;
        }
    }

    /** Forgets the slot: its scheduled sync, session and user. */
    public static void clearAccount(int slot) {
        if (!isSlot(slot)) {
            return;
        }
        scheduleRefresh(slot, accountSlots[slot], -1L);
        pending[slot] = false;
        accountSlots[slot] = null;
        accountIds[slot] = 0L;
        prefs().edit().remove("slot" + slot).apply();
    }

    /** Takes up the slot's stored user; the slot's signed-in user, where it is another, takes the slot over. */
    public static void loadAccount(int slot) {
        if (!isSlot(slot)) {
            return;
        }
        long userId = prefs().getLong("slot" + slot, 0L);
        if (userId > 0 && accountIds[slot] == 0) {
            getAccountSlot(slot).startAttempt(userId);
            accountIds[slot] = userId;
        }
        long signedIn = getUserId(slot);
        if (signedIn > 0) {
            onAccountStateChanged(slot, signedIn);
        }
        initialized = true;
    }

    public static void saveAccount(int slot) {
        if (isSlot(slot)) {
            prefs().edit().putLong("slot" + slot, accountIds[slot]).apply();
        }
    }

    /** How long (ms) until a pending slot's next sync is due; 0 when the slot does not wait. */
    public static long getPendingTime(int slot) {
        if (!isSlot(slot) || !pending[slot] || accountSlots[slot] == null) {
            return 0L;
        }
        return Math.max(1L, accountSlots[slot].retry_at - android.os.SystemClock.elapsedRealtime());
    }

    public static void scheduleSync(int slot, long delay) {
        scheduleRefresh(slot, getAccountSlot(slot), delay);
    }

    public static void finishSync(int slot) {
        if (isSlot(slot)) {
            pending[slot] = false;
        }
    }

    /** Syncs every slot that has a user (after the sync was configured). */
    public static void refreshAll() {
        for (int slot = 0; slot < 4; slot++) {
            if (accountIds[slot] > 0) {
                syncAccount(slot);
            }
        }
    }

    /** Syncs the slots marked pending. */
    public static void flushPending() {
        for (int slot = 0; slot < 4; slot++) {
            if (pending[slot]) {
                pending[slot] = false;
                syncAccount(slot);
            }
        }
    }

    /** Uploads the slot user's events now, past the interval gate. */
    public static void uploadProfiles(int slot, long userId) {
        if (getAccountId(slot) == userId) {
            syncAccount(slot, true);
        }
    }

    /** The slot's state changed on the server: it is synced again now. */
    public static void refreshSlot(int slot) {
        if (isSlot(slot)) {
            markPending(slot);
            scheduleRefresh(slot, getAccountSlot(slot), 0L);
        }
    }

    /**
     * The user's account was deleted on the server: the user's consent (clearConsent posts the
     * change, consentStateChanged) and queued events go, with the slot's sync bookkeeping.
     */
    public static void eraseAccount(String contextKey, int slot, long userId, boolean notify) {
        ConsentManager.clearConsent(userId);
        EventStore store = EventStore.getInstance();
        if (store != null) {
            store.clear(userId);
        }
        stateByAccount.remove(userId);
        if (isSlot(slot)) {
            pending[slot] = false;
        }
    }

    /**
     * Whether a slot user's current grant, recorded at or before expiry, still waits to be
     * delivered under the scope userId (so a reconsent check for it is still wanted).
     */
    public static boolean hasPendingConsent(long expiry, String userId) {
        for (int slot = 0; slot < 4; slot++) {
            long tgUserId = accountIds[slot];
            if (tgUserId <= 0) {
                continue;
            }
            MessageRecord state = ConsentManager.getState(tgUserId);
            ConsentRecord active = state.activeOutboxItem();
            if (active != null && active.recordedAt <= expiry && state.getUnackedOutbox(userId).contains(active)) {
                return true;
            }
        }
        return false;
    }

    public static final com.google.android.gms.internal.play_billing.s0_2 prefsStore = new com.google.android.gms.internal.play_billing.s0_2();

    /** The store of the users' account-deletion attempts. */
    public static com.google.android.gms.internal.play_billing.s0_2 getPrefsStore() {
        return prefsStore;
    }
}
