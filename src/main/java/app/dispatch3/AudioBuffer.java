package app.dispatch3;

/**
 * A small object whose kind picks its role: the id source an analytics EventTracker holds, and
 * the roles that its other creators hand it.
 */
public final class AudioBuffer {
    public final int kind;

    public AudioBuffer(int kind) {
        this.kind = kind;
    }
}
