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
    /** The context it plays in. */
    public android.content.Context e;
    /** The audio session id, shared with the playback thread. */
    public e2.c_2 C;
    /** The parameters sent to the renderers, by track type and message type (r1). */
    public final android.util.SparseArray<Object> rendererParams = new android.util.SparseArray<>();
    /** Where video is drawn (null: nowhere), and that surface's size. */
    public Object videoOutput;
    public int surfaceWidth;
    public int surfaceHeight;

    /** The current position in milliseconds. */
    public long n() {
        return positionMs;
    }

    @Override
    public void Y0(int command, long positionMs) {
        this.positionMs = positionMs;
    }

    /** Sends a parameter to the renderers of a track type (1 audio, 2 video). */
    public void r1(int trackType, int messageType, Object payload) {
        rendererParams.put(trackType << 16 | messageType, payload);
    }

    /** Sets where video is drawn; null stops drawing it. */
    public void v1(Object output) {
        videoOutput = output;
    }

    /** The size of the surface video is drawn on. */
    public void n1(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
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
