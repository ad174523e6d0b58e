package app.autolink;

/**
 * Immutable timestamp with a stale flag; NONE uses timestamp -1.
 */
public final class Snapshot {
    public static final Snapshot NONE = new Snapshot(-1, false);
    public final long timestamp;
    public final boolean stale;

    public Snapshot(long timestamp, boolean stale) {
        this.timestamp = timestamp;
        this.stale = stale;
    }
}
