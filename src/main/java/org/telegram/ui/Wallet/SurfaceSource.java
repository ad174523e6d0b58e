package org.telegram.ui.Wallet;

import android.view.Surface;

/** Something that plays frames into a surface (a video, an animation) until it ends or is stopped. */
public interface SurfaceSource {
    /** Starts playing into surface; onFinished runs once the source has played to its end. */
    void start(Surface surface, Runnable onFinished);

    void stop();
}
