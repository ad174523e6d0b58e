/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the event logger of one detector. Detailed events of a kind are logged at most once every
 * 30 s (lastLogTimes keeps when each kind was last logged); the events it is handed are kept in
 * order (there is no telemetry service to send them to).
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Aggregator {
    public static final long MIN_LOG_INTERVAL_MS = 30_000L;

    public final String tag;
    public final Map<Detector, Long> lastLogTimes = new HashMap<>();
    public final List<Object> logged = new ArrayList<>();

    public Aggregator(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** Whether an event of the kind may be logged at the time (elapsed realtime, ms). */
    public boolean shouldLog(Detector detector, long now) {
        Long last = lastLogTimes.get(detector);
        return last == null || now - last >= MIN_LOG_INTERVAL_MS;
    }

    public synchronized void log(Object event) {
        logged.add(event);
    }
}
