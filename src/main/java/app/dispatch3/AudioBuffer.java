package app.dispatch3;

/**
 * A small object whose kind picks its role: the id source an analytics EventTracker holds, and
 * the roles that its other creators hand it.
 */
public final class AudioBuffer {
    public final int kind;
    /**
     * Kind 5: the call's 48 kHz mono audio waiting for the call recorder's thread. Guarded by the
     * recorder's lock (AudioUtils.callRecorder), which is notified on each hand-off.
     */
    public final java.util.ArrayDeque<short[]> pending = new java.util.ArrayDeque<>();

    public AudioBuffer(int kind) {
        this.kind = kind;
    }
}
