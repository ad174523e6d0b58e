package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A loading spinner: an arc turning once a second, a pixels across (the bounds' size when a is
 * 0 or less), in the colour given to b; it redraws itself while it shows.
 */
public class ro extends Drawable {
    public int a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ro(int size) {
        this.a = size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The colour. */
    public void b(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        float size = a > 0 ? a : Math.min(getBounds().width(), getBounds().height());
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        paint.setStrokeWidth(Math.max(1f, size / 10f));
        float radius = size / 2f - paint.getStrokeWidth();
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = (SystemClock.elapsedRealtime() % 1000L) * 0.36f;
        canvas.drawArc(rect, start, 270f, false, paint);
        invalidateSelf();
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
