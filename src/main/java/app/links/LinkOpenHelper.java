package app.links;

import app.drawing.LinkOpenTask;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.e2_2;

/** Tries opening a link again: each attempt waits longer, and after the fifth it gives up. */
public final class LinkOpenHelper {
    public static final int MAX_ATTEMPTS = 5;

    private LinkOpenHelper() {
    }

    public static void open(e2_2 fragment, int attempt, LinkOpenTask task) {
        if (fragment == null || attempt > MAX_ATTEMPTS) {
            return;
        }
        AndroidUtilities.runOnUIThread(task, 300L * attempt);
    }
}
