/*
 * Mutable holder for one job identified by id and key, with defaults set by field initializers.
 * Only running is volatile.
 */
package app.consent;

public final class SyncJob {
    public final long id;
    public final String key;
    public boolean cancelled;
    public volatile boolean running;
    public int retryLimit = 200;
    public BackoffState priority = BackoffState.NONE;
    /**
     * -1 is the default before any timeout is set.
     */
    public long timeoutMillis = -1L;
    public int maxDelay = 300;

    public SyncJob(long id, String key) {
        this.id = id;
        this.key = key;
    }
}
