package paint;

/** A task of the paint renderer; kind 1 draws the scheduled frame. */
public class RenderTask implements Runnable {
    public final Renderer renderer;
    public final int kind;

    public RenderTask(Renderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            if (renderer.scheduledTask == this) {
                renderer.scheduledTask = null;
            }
            renderer.renderFrame();
        }
    }
}
