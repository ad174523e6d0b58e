/*
 * Routes video events into a VideoOutput's state and listeners.
 */
package app.bratavio;

import android.view.Surface;

import b2.FormatChangeEvent;
import app.delegate.ReadyListener;

public final class VideoSurfaceListener implements VideoListener {
    public final VideoOutput videoOutput;
    public VideoSurfaceListener(VideoOutput videoOutput) {
        this.videoOutput = videoOutput;
    }
    @Override
    public final void onVideoSizeChanged(FormatChangeEvent event) { }
    @Override
    public final void onVideoStarted() {
        // Without an output surface, a start event leaves the frame counters untouched.
        if (videoOutput.outputSurface != null) {
            videoOutput.updateFrameCounters(0, 1);
        }
    }
    @Override
    public final void onReady() {
        ReadyListener listener = videoOutput.readyListener;
        // Ready is forwarded whether or not a surface exists.
        if (listener != null) {
            listener.onReady();
        }
    }
    @Override
    public final void onFirstFrameRendered() {
        // The surface is read once into a local, so the check and the notification use the same
        // reference.
        Surface surface = videoOutput.outputSurface;
        if (surface != null) {
            videoOutput.eventDispatcher.notifyFirstFrameRendered(surface);
            // Set only after the notification.
            videoOutput.firstFrameRendered = true;
        }
    }
}
