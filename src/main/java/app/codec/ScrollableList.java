package app.codec;

/** A recording's frame source (the camera): the time of its last frame, and letting it go. */
public interface ScrollableList {
    /** The last frame's timestamp in ms, Long.MAX_VALUE when none came yet. */
    long getLastTimestamp();

    void release();
}
