package app.jobs;

import android.os.SystemClock;

import java.util.ArrayList;

import source.PeriodId;

/**
 * A player's analytics: stamps each event with the time and the media period it belongs to and
 * hands it to the listeners. periodQueue.readingPeriod is the period the renderers read now.
 */
public class EventDispatcher {
    /** Sees each analytics event. */
    public interface Listener {
        void onEvent(EventTime time, int type, ListenerEvent event);
    }

    /** When an event happened, and in which period. */
    public static final class EventTime {
        public final long realtimeMs;
        public final PeriodId period;

        public EventTime(long realtimeMs, PeriodId period) {
            this.realtimeMs = realtimeMs;
            this.period = period;
        }
    }

    /** The periods the player holds; readingPeriod is a PeriodId, or null before playback. */
    public static final class PeriodQueue {
        public Object readingPeriod;
    }

    public final PeriodQueue periodQueue = new PeriodQueue();
    public final ArrayList<Listener> listeners = new ArrayList<>();

    public EventTime createEventTime(PeriodId period) {
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public void sendEvent(EventTime time, int type, ListenerEvent event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(time, type, event);
        }
    }
}
