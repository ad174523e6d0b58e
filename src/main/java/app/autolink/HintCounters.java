package app.autolink;

/** Refresh hints received (start) and consumed (end); one is pending while start is above end. */
public final class HintCounters {
    public static final HintCounters EMPTY = new HintCounters(0L, 0L);
    public final long start;
    public final long end;

    public HintCounters(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
