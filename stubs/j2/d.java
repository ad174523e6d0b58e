/* Stand-in for the media player library's analytics collector: e keeps the time of the latest event of each kind. */
package j2;

import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;

public class d {
    /** The events sent and not yet flushed to the listeners, in order; d flushes them. */
    public static class Events {
        public final ArrayList<Object> queued = new ArrayList<>();
        public final ArrayList<b_2> listeners = new ArrayList<>();

        public void d() {
            queued.clear();
        }
    }

    public final SparseArray<a_2> e = new SparseArray<>();
    public final Events f = new Events();

    /** The time of an event happening now. */
    public a_2 Q() {
        return new a_2(SystemClock.elapsedRealtime());
    }

    /** Sends an event of a kind: its time is kept, the event waits for the next flush. */
    public void V(a_2 eventTime, int eventId, Object event) {
        e.put(eventId, eventTime);
        f.queued.add(event);
    }
}
