package app.autolink;

/** A state shown to the user: its label, a count, the time it was set, and whether it was flagged. */
public final class StateSnapshot {
    public final String label;
    public final int count;
    public final long timestamp;
    public final boolean flagged;

    public StateSnapshot(String label, int count, long timestamp, boolean flagged) {
        this.label = label;
        this.count = count;
        this.timestamp = timestamp;
        this.flagged = flagged;
    }
}
