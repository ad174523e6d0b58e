package gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/** One surface that frames are drawn to, and the EGL surface made for it (none until made). */
public final class OutputTarget {
    public final Surface surface;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public OutputTarget(Surface surface) {
        this.surface = surface;
    }
}
