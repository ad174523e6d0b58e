package org.telegram.ui.Components;

/** A video player's position control: its duration and seeking, in milliseconds. */
public class VideoPlayerHolder {
    /** The unknown duration. */
    public static final long TIME_UNSET = -9223372036854775807L;

    public long duration = TIME_UNSET;
    public long position;

    public long getDuration() {
        return duration;
    }

    public void seekTo(long position, boolean fast) {
        this.position = position;
    }
}
