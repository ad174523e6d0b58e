package org.telegram.ui.Components;

import android.graphics.SurfaceTexture;

/** Told of a video player's events, and of each new frame in its texture. */
public interface PlayerEventListener {
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onError(VideoPlayback player, Exception e);

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onSurfaceTextureUpdated(SurfaceTexture texture);
}
