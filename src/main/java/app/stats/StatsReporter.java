package app.stats;

/** One load of a media source: bytes loaded and how long it took. */
public final class StatsReporter {
    public final long bytesLoaded;
    public final long durationMs;

    /** A report with nothing loaded yet. */
    public StatsReporter() {
        this(0, 0);
    }

    public StatsReporter(long bytesLoaded, long durationMs) {
        this.bytesLoaded = bytesLoaded;
        this.durationMs = durationMs;
    }
}
