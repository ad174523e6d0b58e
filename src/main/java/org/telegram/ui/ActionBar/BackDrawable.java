/*
 * Draws a white, 2dp, round-capped stroke glyph centred in its bounds. It draws an X when built
 * with close set, and otherwise a left-pointing arrow made of a shaft and two heads. Alpha and
 * colour filter go straight to the paint, and it reports a 24dp square intrinsic size.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** The back arrow of an action bar (or a cross when it starts closed). */
public class BackDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean close;

    public BackDrawable(boolean close) {
        this.close = close;
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        // h is half the glyph's span, so each shape covers 14dp around the centre; for example,
        // the shaft runs from cx-7dp to cx+7dp.
        float cx = getBounds().centerX(), cy = getBounds().centerY(), h = AndroidUtilities.dp(7);
        if (close) {
            canvas.drawLine(cx - h, cy - h, cx + h, cy + h, paint);
            canvas.drawLine(cx - h, cy + h, cx + h, cy - h, paint);
        } else {
            canvas.drawLine(cx - h, cy, cx + h, cy, paint);
            // Both heads start at the shaft's left tip and end at cx, rising or falling by h at 45
            // degrees.
            canvas.drawLine(cx - h, cy, cx, cy - h, paint);
            canvas.drawLine(cx - h, cy, cx, cy + h, paint);
        }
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

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }
}
