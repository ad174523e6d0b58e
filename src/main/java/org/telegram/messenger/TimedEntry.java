package org.telegram.messenger;

/** A named entry with a timeout, in seconds. */
public class TimedEntry {
    public final String name;
    public final long timeoutSeconds;

    public TimedEntry(String name, long timeoutSeconds) {
        this.name = name;
        this.timeoutSeconds = timeoutSeconds;
    }
}
