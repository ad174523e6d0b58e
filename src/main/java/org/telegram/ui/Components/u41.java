package org.telegram.ui.Components;

import android.view.TextureView;

/** A video player; J gets the frames of the texture it draws into. */
public class u41 extends VideoPlayerHolder implements VideoPlayback {
    public TextureView.SurfaceTextureListener J;
    /** Whether it is playing. */
    public boolean playing;

    public boolean d0() {
        return playing;
    }

    /** Seeks to position, in milliseconds. */
    public void p0(long position) {
        seekTo(position, false);
    }

    /** The current position, in milliseconds. */
    public long S() {
        return position;
    }

    @Override
    public boolean isPlaying() {
        return d0();
    }
}
