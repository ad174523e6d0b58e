/*
 * Immutable start and end pair whose updates return new instances; EMPTY is the interval from 0 to
 * 0.
 */
package app.autolink;

public final class Interval {
    public static final Interval EMPTY = new Interval(0, 0);
    public final long start;
    public final long end;

    public Interval(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** The same start with time as its end. */
    public final Interval withTime(long time) {
        return new Interval(this.start, time);
    }

    public final Interval narrowEnd(long newEnd) {
        // Builds a new interval only when end < newEnd <= start, and otherwise returns this. For
        // example, start 10, end 5 and newEnd 8 give (10, 8), while newEnd 4 returns this.
        return newEnd <= this.end || newEnd > this.start ? this : new Interval(this.start, newEnd);
    }
}
