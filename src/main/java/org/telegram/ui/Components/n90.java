package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/**
 * Icon background of a settings row (short name): a rounded square filled with a top-to-bottom
 * gradient of the two colours given to {@link #b(int, int)}.
 */
public class n90 extends Drawable {
    /** The theme is dark (set by the row on each colour update). */
    public boolean b;
    private final int corner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int topColor, bottomColor;

    /** @param roundness 1 for the rows' rounded square (8 dp corners) */
    public n90(int roundness) {
        this.corner = roundness * 8;
    }

    /** Sets the gradient's top and bottom colours. */
    public void b(int topColor, int bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        rect.set(bounds);
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, topColor, bottomColor, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        float r = AndroidUtilities.dp(corner);
        canvas.drawRoundRect(rect, r, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
