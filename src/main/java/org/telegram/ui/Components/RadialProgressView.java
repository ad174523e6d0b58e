/*
 * Draws a centred circular arc of side size with a round-capped stroke. While noProgress is set, a
 * 90-degree arc is drawn whose start angle moves 6 degrees each frame, and every draw asks for the
 * next one. Otherwise a still arc is drawn from the top, its sweep set by progress. Each setter
 * stores its value and invalidates, so the next onDraw uses it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A round progress: an arc of the given size and colour, as long as the progress (0 to 1), or a
 * turning quarter arc while no progress is known.
 */
public class RadialProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size = AndroidUtilities.dp(40);
    private boolean noProgress = true;
    private float progress;
    private float angle;

    public RadialProgressView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(3));
        paint.setColor(0xff3f8ed8);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setNoProgress(boolean noProgress) {
        this.noProgress = noProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0, and the arc never sweeps past a
        // full circle.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the square: a width of 100 and a size of 40 give x = 30. A view smaller than
        // size gives a negative offset.
        float x = (getMeasuredWidth() - size) / 2f;
        float y = (getMeasuredHeight() - size) / 2f;
        rect.set(x, y, x + size, y + size);
        if (noProgress) {
            canvas.drawArc(rect, angle, 90, false, paint);
            // The modulo keeps angle within 0..359. Invalidating from onDraw keeps the spin going
            // frame after frame until noProgress is cleared.
            angle = (angle + 6) % 360;
            invalidate();
        } else {
            // -90 starts the arc at twelve o'clock. With the 4-degree floor, progress 0 still
            // shows a dot, and progress 0.25 gives 90 degrees.
            canvas.drawArc(rect, -90, Math.max(4f, 360f * progress), false, paint);
        }
    }
}
