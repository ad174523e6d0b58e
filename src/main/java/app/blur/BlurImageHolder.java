package app.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A blurred backdrop image: the small bitmap, the shader that stretches it (through shaderMatrix)
 * and the paint that draws it; once destroyed, a bitmap that arrives is recycled instead.
 */
public class BlurImageHolder {
    public final Matrix shaderMatrix = new Matrix();
    public boolean destroyed;
    public Bitmap bitmap;
    public BitmapShader shader;
    public Paint paint;
}
