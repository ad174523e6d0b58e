package app.threading;

import android.os.Looper;

import app.consent.DispatchRunnable;

import java.lang.ref.WeakReference;

import org.telegram.messenger.AndroidUtilities;

/**
 * Runs tasks on the main thread and records whether such a task is currently running.
 */
public abstract class MainThreadGuard {
    /** True while {@link #runSafely} is running a task inline on the main thread. */
    public static boolean runningOnMain;
    public static WeakReference primaryReference;
    public static WeakReference secondaryReference;

    /**
     * Off the main thread the task is handed to {@link AndroidUtilities#runOnUIThread};
     * on the main thread it runs inline with {@link #runningOnMain} set.
     */
    public static void runSafely(Runnable r) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidUtilities.runOnUIThread(new DispatchRunnable(4, r));
            return;
        }
        // Restoring the saved value rather than clearing it keeps the flag true when runSafely
        // runs nested inside another inline task, so the outer task still sees it set after the
        // inner one ends.
        boolean wasRunning = runningOnMain;
        runningOnMain = true;
        try {
            r.run();
        } finally {
            runningOnMain = wasRunning;
        }
    }
}
