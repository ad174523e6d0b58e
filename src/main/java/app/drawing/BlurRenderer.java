package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The frosted pill behind a share screen's floating controls. Stand-in for the platform blur of
 * what lies behind: a translucent white rounded rectangle.
 */
public final class BlurRenderer {
    public final int kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlurRenderer(int kind) {
        this.kind = kind;
    }

    /** Draws the pill over bounds with the given corner radius and alpha (0..1); offsetY shifts the backdrop. */
    public void draw(float radius, float alpha, int offsetY, Canvas canvas, RectF bounds) {
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha((int) (0x29 * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
