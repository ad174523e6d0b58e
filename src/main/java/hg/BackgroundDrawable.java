package hg;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded background of a given height, centred in its bounds and inset by a margin. */
public class BackgroundDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected float size;
    protected int margin;

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** The height of the background, in px. */
    public void setSize(float size) {
        this.size = size;
        invalidateSelf();
    }

    /** The inset from the bounds' sides, in px. */
    public void setMargin(int margin) {
        this.margin = margin;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float height = size > 0 ? Math.min(size, bounds.height()) : bounds.height();
        rect.set(bounds.left + margin, bounds.centerY() - height / 2, bounds.right - margin, bounds.centerY() + height / 2);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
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
