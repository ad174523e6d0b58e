/*
 * Fills a rectangle with a single anti-aliased paint color.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class ColorPainter implements RectPainter {
    public int color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPainter() {
    }

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    public final void setColor(final int value) {
        // Also compares the paint itself, so setColor(0) still takes effect on a fresh painter
        // whose paint starts opaque black.
        if (color != value || paint.getColor() != value) {
            paint.setColor(color = value);
        }
    }
}
