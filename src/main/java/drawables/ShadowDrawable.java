/*
 * Draws a rounded rectangle in the paint's colour over the bounds, shrunk at the top by topOffset
 * and at the bottom by bottomOffset. setOffsets triggers a redraw, while setAlpha and
 * setColorFilter act on the same paint.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/**
 * The dimmed shade behind a sheet: its colour over the bounds, less the offsets at top and
 * bottom, with corners rounded by the given radius in dp.
 */
public class ShadowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final float radius;
    public int topOffset;
    public int bottomOffset;

    public ShadowDrawable(int radiusDp) {
        // The radius is converted from dp to pixels once, here, and stays final.
        radius = AndroidUtilities.dp(radiusDp);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setOffsets(int top, int bottom) {
        topOffset = top;
        bottomOffset = bottom;
        // setOffsets requests a redraw at once, whereas setColor leaves the redraw to the caller.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shared rect is reset from the bounds on every draw, so offsets never build up across
        // draws.
        rect.set(getBounds());
        rect.top += topOffset;
        rect.bottom -= bottomOffset;
        // If the offsets add up to the height or more, there is nothing to draw. For example, a
        // height of 100 with offsets 60 and 40 leaves 0, and the draw is skipped.
        if (rect.height() > 0) {
            canvas.drawRoundRect(rect, radius, radius, paint);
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
}
