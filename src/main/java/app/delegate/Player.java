package app.delegate;

import java.util.ArrayList;

/** A player's mute state, and the events it sends to its listeners. */
public class Player {
    /** Sees each player event. */
    public interface Listener {
        void onEvent(int type, Object event);
    }

    /** Sends events to the listeners. */
    public static class Events {
        public final ArrayList<Listener> listeners = new ArrayList<>();

        public void post(int type, Object event) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onEvent(type, event);
            }
        }
    }

    public boolean muted;
    /** Where playback is, in ms. */
    public long positionMs;

    public long currentPosition() {
        return positionMs;
    }

    /** Moves playback of window windowIndex to positionMs. */
    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
    }
    public final Events events = new Events();
    /** The listeners of events, under the name the state dispatch reads (Catalog.dispatch). */
    public final ArrayList<Listener> listeners = events.listeners;
    /** The player's analytics, which the audio sink reports to. */
    public final app.jobs.EventDispatcher analytics = new app.jobs.EventDispatcher();
}
