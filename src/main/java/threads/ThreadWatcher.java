package threads;


import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Wallet.DispatchRunnable;

/**
 * Watches the worker threads that were started, dropping each once it has ended; while any is
 * alive it looks again every 5 s (checkRunnable, DispatchRunnable kind 13).
 */
public final class ThreadWatcher {
    public static final ConcurrentHashMap<Thread, Long> activeThreads = new ConcurrentHashMap<>();
    public static boolean watching;
    public static final ThreadWatcher INSTANCE = new ThreadWatcher();
    public final Runnable checkRunnable = new DispatchRunnable(this, 13);

    /** Adds a started thread; the first one starts the watching. */
    public static void watch(Thread thread) {
        activeThreads.put(thread, System.currentTimeMillis());
        if (!watching) {
            watching = true;
            AndroidUtilities.runOnUIThreadDelayed(INSTANCE.checkRunnable, 5000L);
        }
    }
}
