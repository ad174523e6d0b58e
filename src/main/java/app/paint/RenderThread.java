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

    /** The EGL surface it presents on, its size, and the painting's state it draws (DispatchRunnable kind 8). */
    public javax.microedition.khronos.egl.EGL10 egl;
    public javax.microedition.khronos.egl.EGLDisplay eglDisplay;
    public javax.microedition.khronos.egl.EGLSurface eglSurface;
    public javax.microedition.khronos.egl.EGLContext eglContext;
    public int surfaceWidth;
    public int surfaceHeight;
    /** The surface and context are made; a frame was presented. */
    public boolean ready;
    public boolean rendered;
    public RenderState renderState;

    /** Makes the thread's context current on its surface; false when that failed. */
    public static boolean makeCurrent(RenderThread thread) {
        return thread.egl != null && thread.egl.eglMakeCurrent(thread.eglDisplay, thread.eglSurface, thread.eglSurface, thread.eglContext);
    }
}
