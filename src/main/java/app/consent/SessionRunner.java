package app.consent;

import org.telegram.messenger.AndroidUtilities;

/**
 * Runs a step of an account slot's sync on the main thread, and only while the slot still has that
 * session at that generation: a step of a session that was reset or replaced meanwhile is dropped.
 */
public final class SessionRunner {
    private SessionRunner() {
    }

    public static void runIfCurrent(int account, SessionState session, long generation, Runnable task) {
        AndroidUtilities.runOnUIThread(() -> {
            if (account >= 0 && account < 4 && ConsentSync.accountSlots[account] == session && session.generation == generation) {
                task.run();
            }
        });
    }
}
