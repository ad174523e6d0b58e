package paint;

import org.telegram.messenger.DispatchQueue;

/**
 * The thread a painting is drawn on: render tasks are posted to it; scheduledTask is the frame
 * waiting to be drawn; onFrame draws one.
 */
public class Renderer extends DispatchQueue {
    public RenderTask scheduledTask;
    public Runnable onFrame;
    public int framesDrawn;

    public Renderer() {
        super("PaintRenderer");
    }

    /** Draws a frame now (on this thread). */
    public void renderFrame() {
        framesDrawn++;
        if (onFrame != null) {
            onFrame.run();
        }
    }
}
