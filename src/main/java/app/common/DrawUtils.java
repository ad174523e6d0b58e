package app.common;

/** The events of one playback listener, handed on together. */
public final class DrawUtils {
    public final Object events;

    public DrawUtils(Object events) {
        this.events = events;
    }
}
