package app.consent;

/** A queued event row: its context key, byte size and two time values. */
public final class ContextRecord {
    public final long sequence;
    public final long timestamp;
    public final String contextKey;
    public final int size;

    /**
     * The argument order (size, timestamp, sequence, key) differs from the field order.
     * BatchBuilder checks sequence against its time window.
     */
    public ContextRecord(int size, long timestamp, long sequence, String contextKey) {
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.contextKey = contextKey;
        this.size = size;
    }
}
