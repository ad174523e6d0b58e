/*
 * Fills its bounds with the paint's colour, then draws the ripple over the same bounds when both
 * the helper and its ripple are set. Alpha and colour filter reach only the fill, so the ripple
 * keeps its own look.
 */
package listeners;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import widgets.RippleHelper;

/** A solid backdrop with an optional press ripple over it. */
public class BackdropDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RippleHelper ripple;

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
        // The ripple is resized to the current bounds on every draw, so it follows bounds changes
        // without an onBoundsChange override.
        if (ripple != null && ripple.ripple != null) {
            ripple.ripple.setBounds(getBounds());
            ripple.ripple.draw(canvas);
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

    /**
     * Reported as translucent whatever the paint's alpha is.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
