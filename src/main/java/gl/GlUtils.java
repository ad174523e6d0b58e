package gl;

import android.opengl.GLES20;

import org.telegram.messenger.FileLog;

/** GL helpers. */
public final class GlUtils {
    private GlUtils() {
    }

    /** Logs the GL error that the last calls left, if any. */
    public static void checkError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            FileLog.e("GL error 0x" + Integer.toHexString(error));
        }
    }
}
