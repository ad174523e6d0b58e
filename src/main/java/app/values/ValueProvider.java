package app.values;

/** A clock: the time since boot, and a time adjusted to it. */
public interface ValueProvider {
    long getElapsedRealtime();

    long adjustTime(long time);
}
