/*
 * Callback contract for video events in which every method defaults to doing nothing.
 */
package app.bratavio;

import b2.FormatChangeEvent;

public interface VideoListener {
    NoOpVideoListener NO_OP = new NoOpVideoListener();
    default void onVideoSizeChanged(FormatChangeEvent event) { }
    default void onVideoStarted() { }
    default void onReady() { }
    default void onFirstFrameRendered() { }
}
