package app.vault;

import android.os.SystemClock;

/**
 * One open vault session: the user it is for (and the account slot), when it began, and when its
 * screens were last seen (visible once they were). The sweep of AccountCache ends it.
 */
public final class EventParams {
    public final long accountId;
    public final int account;
    public final long createdAt = SystemClock.elapsedRealtime();
    public boolean visible;
    public long lastSeen;

    public EventParams(long accountId, int account) {
        this.accountId = accountId;
        this.account = account;
    }
}
