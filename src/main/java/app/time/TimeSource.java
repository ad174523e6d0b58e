package app.time;

/** A clock read in milliseconds, so uploads can be timed without the wall clock in tests. */
public interface TimeSource {
    long now();
}
