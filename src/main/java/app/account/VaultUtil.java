package app.account;

import app.notify.NotificationObserver;
import app.tasks3.BackgroundTask;
import org.telegram.messenger.AndroidUtilities;

/**
 * State of the consent lock screen that BackgroundTask 15 opens: cache is the observer of event
 * 1514605570 (registered once, createState), lastState the account whose consent screen is open
 * (-1 none), updating whether a prompt (status 4) has been shown.
 */
public final class VaultUtil {
    public static boolean createState;
    public static final NotificationObserver cache = new NotificationObserver(7);
    public static volatile int lastState = -1;
    public static volatile boolean updating;

    private VaultUtil() {
    }

    /** Runs the consent check of BackgroundTask 15 again, on the UI thread. */
    public static void scheduleRefresh() {
        AndroidUtilities.runOnUIThread(new BackgroundTask(15));
    }
}
