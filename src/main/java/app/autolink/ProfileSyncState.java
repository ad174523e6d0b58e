package app.autolink;

/** The last profile sync: its content hash (null when none), the minimum interval (seconds), its time and whether the server stopped syncs. */
public final class ProfileSyncState {
    public final String syncedHash;
    public final int minInterval;
    public final long syncedAt;
    public final boolean stopped;

    public ProfileSyncState(String syncedHash, int minInterval, long syncedAt, boolean stopped) {
        this.syncedHash = syncedHash;
        this.minInterval = minInterval;
        this.syncedAt = syncedAt;
        this.stopped = stopped;
    }
}
