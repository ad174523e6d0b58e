package app.ui.callbacks;

/** Work to run once a frame is ready. */
public interface FrameTask {
    void run();
}
