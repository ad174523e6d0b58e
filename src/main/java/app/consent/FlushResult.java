package app.consent;

/**
 * What the event store prepared for one upload: the batch file (null when nothing is to be sent),
 * how many events wait, until when the server paused ingest (wall seconds, 0 none) and the upload
 * interval in seconds.
 */
public final class FlushResult {
    public final CachedFile file;
    public final int pendingCount;
    public final long pausedUntil;
    public final int intervalSeconds;

    public FlushResult(CachedFile file, int pendingCount, long pausedUntil, int intervalSeconds) {
        this.file = file;
        this.pendingCount = pendingCount;
        this.pausedUntil = pausedUntil;
        this.intervalSeconds = intervalSeconds;
    }
}
