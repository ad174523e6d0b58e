package app.autolink;

import org.telegram.messenger.NotificationCenter;

/** Kind 1: after a chat-list setting (named by key) changed, lets every screen redraw. */
public final class StartupRunnable implements Runnable {
    public final String key;
    public final int kind;

    public StartupRunnable(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int account = 0; account < 4; account++) {
            NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, 0);
        }
    }
}
