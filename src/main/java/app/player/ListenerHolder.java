package app.player;

import android.util.SparseBooleanArray;

/** A player listener with the event flags it has not yet been flushed; released ones get no events. */
public final class ListenerHolder {
    /** The flags gathered since the last flush. */
    public static final class Flags {
        public final SparseBooleanArray set = new SparseBooleanArray();

        public void add(int flag) {
            set.put(flag, true);
        }
    }

    public final Object listener;
    public final Flags flags = new Flags();
    public boolean needsFlush;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
