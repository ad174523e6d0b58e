package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * A two-colour vertical gradient background that moves towards targetColors; lightPaint and
 * darkPaint are its lightened and darkened tints, for what is drawn on it.
 */
public class GradientBackgroundDrawable extends Drawable {
    /** The paints the background is drawn with, by layer (0 the gradient). */
    public static class PaintSource {
        public final SparseArray<Paint> paints = new SparseArray<>();
    }

    public final int[] targetColors;
    public Shader gradient;
    public final Matrix gradientMatrix = new Matrix();
    public final PaintSource paintSource = new PaintSource();
    public final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientBackgroundDrawable(int[] targetColors) {
        this.targetColors = targetColors;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        gradientMatrix.setScale(1f, bounds.height() / 100f);
        gradientMatrix.postTranslate(bounds.left, bounds.top);
        if (gradient != null) {
            gradient.setLocalMatrix(gradientMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = paintSource.paints.get(0);
        if (paint != null) {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
