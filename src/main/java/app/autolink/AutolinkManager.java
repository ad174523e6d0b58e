package app.autolink;

import android.os.Looper;

import app.dispatch3.IdFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;

/** The account-linking service's shared parts: the ids of its requests and its scheduling state. */
public final class AutolinkManager {
    public static final IdFactory service = new IdFactory();
    /** Whether automatic linking runs, and its next scheduled pass (posted on the main thread). */
    public static boolean started;
    public static Runnable scheduledTask;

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
}
