package app.paint;

/** The thread that draws a painting: it draws a frame whenever its surface's renderer is asked to. */
public class RenderThread extends Thread {
    /** Draws frames on request. */
    public static final class Renderer {
        private boolean requested;
        public int framesDrawn;

        public synchronized void requestRender() {
            requested = true;
            notifyAll();
        }

        /** Waits for a request, then counts the frame it draws. */
        synchronized void awaitAndDraw() throws InterruptedException {
            while (!requested) {
                wait();
            }
            requested = false;
            framesDrawn++;
        }
    }

    /** The surface drawn into and its renderer. */
    public static final class Surface {
        public final Renderer renderer = new Renderer();
    }

    public final Surface surface = new Surface();

    public RenderThread() {
        super("PaintRender");
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                surface.renderer.awaitAndDraw();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
