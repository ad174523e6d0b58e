package app.autolink;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.dispatch3.IdFactory;
import app.pro.AutolinkAttempt;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

/** The account-linking service's shared parts: the ids of its requests and its scheduling state. */
public final class AutolinkManager {
    public static final IdFactory service = new IdFactory();
    /** Whether automatic linking runs, and its next scheduled pass (posted on the main thread). */
    public static boolean started;
    public static Runnable scheduledTask;
    /** Per account slot: the user id whose link is being attempted. */
    public static final HashMap<Integer, Long> linkIdsByAccount = new HashMap<>();

    private AutolinkManager() {
    }

    /**
     * True on the main thread. Elsewhere task is posted to the main thread and false returned, so
     * the caller stops and the task repeats the work there.
     */
    public static boolean ensureMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        AndroidUtilities.runOnUIThread(task);
        return false;
    }

    /** An account slot that exists and is signed in. */
    public static boolean isValidAccount(int account) {
        return account >= 0 && account < UserConfig.MAX_ACCOUNT_COUNT && UserConfig.getInstance(account).isClientActivated();
    }

    public static SharedPreferences retryPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("zg_autolink", 0);
    }

    /** The stored retry state of the user at the endpoint, ChainBuilder.EMPTY when none. */
    public static ChainBuilder loadRetryState(long userId, String endpoint) {
        return ChainBuilder.fromJson(retryPrefs().getString("retry_" + userId + "_" + endpoint, null));
    }

    public static void saveRetryStateIfChanged(long userId, String endpoint, ChainBuilder state) {
        String key = "retry_" + userId + "_" + endpoint;
        String json = state.toJson();
        SharedPreferences prefs = retryPrefs();
        if (json != null && !json.equals(prefs.getString(key, null))) {
            prefs.edit().putString(key, json).apply();
        }
    }

    /** The user signed out: its retry states go, and so do the account slots linking it. */
    public static void unlinkAccount(long userId) {
        SharedPreferences prefs = retryPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("retry_" + userId + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
        Iterator<Map.Entry<Integer, Long>> it = linkIdsByAccount.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == userId) {
                it.remove();
            }
        }
    }

    /** Turns automatic linking on and loads every signed-in account into it. */
    public static void start() {
        started = true;
        for (int account = 0; account < UserConfig.MAX_ACCOUNT_COUNT; account++) {
            load(account);
        }
    }

    /** While linking runs, a signed-in account's user becomes the one its slot links. */
    public static void load(int account) {
        if (started && isValidAccount(account)) {
            linkIdsByAccount.put(account, UserConfig.getInstance(account).getClientUserId());
        }
    }

    /** The account's slot stops linking (the account signed out or changed). */
    public static void reset(int account) {
        linkIdsByAccount.remove(account);
    }

    /** Account slots whose automatic linking waits while the Pro link screen is open for them. */
    public static final HashSet<Integer> heldAccounts = new HashSet<>();
    /** The automatic link attempts now running; results for any other attempt are dropped. */
    public static final ArrayList<AutolinkAttempt> currentAttempts = new ArrayList<>();

    public static void setHold(int account, boolean hold) {
        if (hold) {
            heldAccounts.add(account);
        } else {
            heldAccounts.remove(account);
        }
    }

    public static boolean isAttemptCurrent(AutolinkAttempt attempt) {
        return currentAttempts.contains(attempt);
    }

    /** A step of the attempt answered: 4 lets it go on to its next step, any other code ends it. */
    public static void advanceAttempt(AutolinkAttempt attempt, int code) {
        if (code != 4) {
            currentAttempts.remove(attempt);
        }
    }

    /** The Pro server refused a step: the attempt ends. */
    public static void onAttemptFailed(AutolinkAttempt attempt, ServiceException error) {
        currentAttempts.remove(attempt);
    }

    /** The account was unlinked: the retry states of its user go, so automatic linking may try again. */
    public static void refreshRetryState(int account) {
        if (isValidAccount(account)) {
            unlinkAccount(UserConfig.getInstance(account).getClientUserId());
            load(account);
        }
    }
}
