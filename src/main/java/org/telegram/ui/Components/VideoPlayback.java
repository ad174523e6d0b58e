package org.telegram.ui.Components;

/** A video player as its listeners see it: whether it is playing. */
public interface VideoPlayback {
    boolean isPlaying();
}
