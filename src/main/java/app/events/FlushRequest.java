package app.events;

/**
 * What to do after an upload reply: the server's flush interval (0 keeps the current one), the
 * next batch size, the time uploads are paused until (seconds, 0 for none), the rejection code and
 * whether the sent events are done with (taken, or rejected for good).
 */
public final class FlushRequest {
    public final int intervalSeconds;
    public final int batchSize;
    public final long pausedUntil;
    public final String code;
    public final boolean done;

    public FlushRequest(int intervalSeconds, int batchSize, long pausedUntil, String code, boolean done) {
        this.intervalSeconds = intervalSeconds;
        this.batchSize = batchSize;
        this.pausedUntil = pausedUntil;
        this.code = code;
        this.done = done;
    }
}
