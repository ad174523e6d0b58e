package app.support;

import java.util.ArrayDeque;
import java.util.EnumMap;

import app.consent.EventKind;

/**
 * Upload limits: at most maxPerHour unforced uploads of a kind within any hour (elapsed-realtime
 * ms). A forced upload always goes and is not counted.
 */
public final class SyncPolicy {
    public static final long WINDOW_MS = 3_600_000L;

    public final int maxPerHour;
    private final EnumMap<EventKind, ArrayDeque<Long>> sent = new EnumMap<>(EventKind.class);

    public SyncPolicy(int maxPerHour) {
        this.maxPerHour = maxPerHour;
    }

    /** Whether an upload may go now; one that may is counted. */
    public synchronized boolean canSend(EventKind kind, boolean force, long now) {
        if (force) {
            return true;
        }
        ArrayDeque<Long> times = recent(kind, now);
        if (times.size() >= maxPerHour) {
            return false;
        }
        times.addLast(now);
        return true;
    }

    /** How long (ms) until an unforced upload may go. */
    public synchronized long getDelay(EventKind kind, boolean force, long now) {
        ArrayDeque<Long> times = recent(kind, now);
        if (force || times.size() < maxPerHour) {
            return 0L;
        }
        return times.peekFirst() + WINDOW_MS - now;
    }

    private ArrayDeque<Long> recent(EventKind kind, long now) {
        ArrayDeque<Long> times = sent.computeIfAbsent(kind, k -> new ArrayDeque<>());
        while (!times.isEmpty() && now - times.peekFirst() >= WINDOW_MS) {
            times.removeFirst();
        }
        return times;
    }
}
