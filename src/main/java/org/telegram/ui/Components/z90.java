package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A chat wallpaper with a pattern (short name). Short names: k the pattern bitmap, q its
 * intensity in percent (negative: the pattern is cut out of black), s sets both, t tints the
 * pattern.
 */
public class z90 extends Drawable {
    public Bitmap k;
    public int q = 100;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect src = new Rect();
    private int alpha = 255;

    public void s(Bitmap pattern, int intensity) {
        k = pattern;
        q = intensity;
        invalidateSelf();
    }

    public void t(int color) {
        paint.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (q < 0) {
            canvas.drawColor(0xFF000000);
        }
        if (k != null) {
            paint.setAlpha(Math.min(255, Math.abs(q) * 255 / 100) * alpha / 255);
            src.set(0, 0, k.getWidth(), k.getHeight());
            canvas.drawBitmap(k, src, bounds, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return q < 0 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
