package org.telegram.messenger;

/** Hands work to the main (UI) thread. */
public final class MainThread {
    private MainThread() {
    }

    public static void post(Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable);
    }
}
