package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;

/** A blurred background: its bitmap, and the paint, shader and matrix that draw it. */
public class BlurBackground {
    public Bitmap bitmap;
    public Paint paint;
    public BitmapShader shader;
    public Matrix matrix;
}
