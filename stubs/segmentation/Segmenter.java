/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the event logger of the segmenter. Samples of each event kind gather in pendingEvents until
 * they are logged together (DispatchRunnable kind 20); the events it is handed are kept in order
 * (there is no telemetry service to send them to).
 */
package segmentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Segmenter {
    public final String tag;
    public final HashMap<EventType, Group2> pendingEvents = new HashMap<>();
    public final List<Object> logged = new ArrayList<>();

    public Segmenter(String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }

    public synchronized void log(Object event) {
        logged.add(event);
    }

    /** The sample at percent p of sorted samples (nearest rank); 0 for none. */
    public static long percentile(ArrayList samples, double p) {
        if (samples.isEmpty()) {
            return 0L;
        }
        int index = (int) Math.ceil(p / 100.0 * samples.size()) - 1;
        return (Long) samples.get(Math.max(0, Math.min(samples.size() - 1, index)));
    }
}
