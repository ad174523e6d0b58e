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

    /** The samples gathered per event kind (a Bucket) until they are logged together (DispatchRunnable kind 12). */
    public final HashMap<Detector, Group> pendingEvents = new HashMap<>();

    public String tag() {
        return tag;
    }

    /** The sample at percent p of sorted samples (nearest rank); 0 for none. */
    public static long percentile(java.util.ArrayList samples, double p) {
        if (samples.isEmpty()) {
            return 0L;
        }
        int index = (int) Math.ceil(p / 100.0 * samples.size()) - 1;
        return (Long) samples.get(Math.max(0, Math.min(samples.size() - 1, index)));
    }

    public synchronized void log(Object event) {
        logged.add(event);
    }
}
