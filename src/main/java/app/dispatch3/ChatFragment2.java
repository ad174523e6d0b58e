package app.dispatch3;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * Kind 2: a user's consent state changed; consentStateChanged goes out for each account slot of
 * that user.
 */
public final class ChatFragment2 implements Runnable {
    public final long userId;
    public final int kind;

    public ChatFragment2(long userId, int kind) {
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int slot = 0; slot < 4; slot++) {
            if (UserConfig.getInstance(slot).getClientUserId() == userId) {
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.consentStateChanged, slot);
            }
        }
    }
}
