package app.delegate;

import java.util.ArrayList;

/**
 * The media player as the app holds it (MultiRoleAdapter's kind 29 takes it as an owner): its
 * position, whether it plays, and the listeners it reports to until they are removed or it is
 * released.
 */
public class h0_2 extends b2.h {
    public final ArrayList<b2.d1_2> listeners = new ArrayList<>();
    public long positionMs;
    public boolean playing;
    public boolean released;

    /** The current position in milliseconds. */
    public long n() {
        return positionMs;
    }

    @Override
    public void Y0(int command, long positionMs) {
        this.positionMs = positionMs;
    }

    /** Removes a listener. */
    public void F(b2.d1_2 listener) {
        listeners.remove(listener);
    }

    /** Releases the player: it stops and reports to no one. */
    public void o1() {
        playing = false;
        released = true;
        listeners.clear();
    }

    /** Plays; the listeners hear that playback started. */
    public void b() {
        if (released || playing) {
            return;
        }
        playing = true;
        for (b2.d1_2 listener : new ArrayList<>(listeners)) {
            listener.P(true);
        }
    }
}
