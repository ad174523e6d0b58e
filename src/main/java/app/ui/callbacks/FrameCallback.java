/*
 * Frame callback: onFrameReady reports a frame's size and stride, and runWhenReady by default runs
 * the task at once.
 */
package app.ui.callbacks;

public interface FrameCallback {
    boolean onFrameReady(long t, int width, int height, int stride, FrameSource instance);

    default void runWhenReady(long t, int cond, FrameTask event) {
        event.run();
    }

    default void onVisibilityChanged(boolean visible) {}
}
