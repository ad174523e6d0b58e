/*
 * Draws a rounded glass rectangle. draw insets the bounds, clips to a rounded path and shifts the
 * canvas so the resolved painter's content lines up with the view's place in the painter's area.
 * It then tints that area with the fill paint, scaled by the drawable's alpha. The setters store a
 * value and invalidate. setListener takes the listener's colour at once through updateColors.
 */
package app.glass;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.listener.Listener;
import drawing.RectPainter;
import org.telegram.ui.ActionBar.b6_2;

/**
 * A glass background: a rounded rectangle, inset from the bounds, that shows what the painter
 * draws behind the view (the view sits at positionX, positionY in the painter's area), tinted
 * with the fill colour. The listener, when set, gives the fill colour on each colour update.
 */
public class BackgroundDrawable extends backgrounds.BackgroundDrawable implements b6_2 {
    public final RectPainter primary;
    public final RectPainter secondary;
    public final RectPainter tertiary;
    /** What fills the background; resolvePainter turns it into the painter. */
    public Object painterSource;
    public boolean enabled;
    /** Set when enabled flipped since the owner last looked. */
    public boolean enabledChanged;
    public int offsetX;
    public int offsetY;
    public float positionX;
    public float positionY;
    public Listener listener;
    public float cornerRadius;
    public int inset;
    public float elevation;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int alpha = 255;

    public BackgroundDrawable(RectPainter primary, RectPainter secondary, RectPainter tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        // painterSource starts as primary. resolvePainter gives null for anything that is not a
        // RectPainter, and draw then skips the painter step.
        this.painterSource = primary;
        // Colour 0 has zero alpha, so no tint is drawn until a colour is set.
        fillPaint.setColor(0);
    }

    public static RectPainter resolvePainter(Object source) {
        return source instanceof RectPainter ? (RectPainter) source : null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        updateColors();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setColor(int color) {
        setFillColor(color);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setInset(int inset) {
        this.inset = inset;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void updateColors() {
        // Without a listener, the colour last given to setFillColor stays.
        if (listener != null) {
            fillPaint.setColor(listener.getColor());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || alpha == 0) {
            return;
        }
        // Example: bounds 0,0,100,40 with inset 4 give rect 4,4,96,36.
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        clip.reset();
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(clip);
        RectPainter painter = resolvePainter(painterSource);
        if (painter != null) {
            // The canvas moves by -dx,-dy while the painter gets the rect moved by +dx,+dy. With
            // positionX 10, offsetX 5 and rect.left 4, the painter draws from x 19, which lands at
            // x 4 on the view.
            float dx = positionX + offsetX;
            float dy = positionY + offsetY;
            canvas.translate(-dx, -dy);
            painter.draw(canvas, rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
            // Shifting back makes the fill below use view coordinates. The clip still holds.
            canvas.translate(dx, dy);
        }
        if (fillPaint.getAlpha() != 0) {
            int fillAlpha = fillPaint.getAlpha();
            // The fill alpha is scaled by the drawable's alpha, then restored: a fill alpha of 200
            // at drawable alpha 128 draws at 100.
            fillPaint.setAlpha(fillAlpha * alpha / 255);
            canvas.drawRect(rect, fillPaint);
            fillPaint.setAlpha(fillAlpha);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the fill tint, not the painter's content.
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
