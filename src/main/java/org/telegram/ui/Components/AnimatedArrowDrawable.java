/*
 * Draws a stroked chevron centred in its bounds, turned by the stored progress. setProgress stores
 * the value and asks for a redraw, and draw rebuilds the path each time and rotates the canvas
 * around the bounds' centre.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** A chevron that points down at progress 0 and turns to point right at progress 1. */
public class AnimatedArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;

    public AnimatedArrowDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setProgress(float progress) {
        // Redraws only when the value changes. Values outside 0..1 are not clamped, so 2 turns the
        // chevron -180 degrees and it points up.
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = AndroidUtilities.dp(4);
        // With half = dp(4) the chevron is dp(8) wide and dp(4) tall, its tip half/2 below the
        // origin, so the shape is centred on the origin before the canvas moves.
        path.rewind();
        path.moveTo(-half, -half / 2f);
        path.lineTo(0, half / 2f);
        path.lineTo(half, -half / 2f);
        // Save and restore keep the translation and rotation from reaching later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        // Negative degrees turn counter-clockwise on screen, so the downward tip swings to the
        // right; at progress 0.5 it sits at -45 degrees.
        canvas.rotate(-90 * progress);
        canvas.drawPath(path, paint);
        canvas.restore();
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
