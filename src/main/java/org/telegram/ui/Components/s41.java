package org.telegram.ui.Components;

/** Told of a video player's events: play state, errors, the first frame and the video size. */
public interface s41 {
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onError(u41 player, Exception e);

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
