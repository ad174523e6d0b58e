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
    public final Events events = new Events();
}
