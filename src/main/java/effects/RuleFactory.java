package effects;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** A diagonal two-colour gradient paint that is stretched over a rectangle and can be slid sideways. */
public class RuleFactory {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearGradient shader;
    private final Matrix matrix = new Matrix();

    public RuleFactory(int startColor, int endColor) {
        shader = new LinearGradient(0, 0, 1, 1, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /** Stretches the gradient from (left, top) to (right, bottom), moved by (offsetX, offsetY). */
    public void updateBounds(float left, float offsetX, float top, float right, float offsetY, float bottom) {
        matrix.reset();
        matrix.postScale(right - left, bottom - top);
        matrix.postTranslate(left + offsetX, top + offsetY);
        shader.setLocalMatrix(matrix);
    }
}
