package throttle;

/** One stored throttle entry: failures counted, backoff in ms, and the elapsedRealtime it counts from. */
public final class ThrottleEntry {
    public final long delay;
    public final int count;
    public final long timestamp;

    public ThrottleEntry(long delay, int count, long timestamp) {
        this.delay = delay;
        this.count = count;
        this.timestamp = timestamp;
    }

    /** The stored form "count:delay:timestamp". */
    public String encode() {
        return count + ":" + delay + ":" + timestamp;
    }
}
