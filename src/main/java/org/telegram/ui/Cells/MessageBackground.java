/*
 * Draws a rounded message background in separate passes that share one corner radius: a fill, a
 * content layer that fades with progress, and two outlines, one for selected and one for normal,
 * that callers pick between.
 */
package org.telegram.ui.Cells;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A message bubble's background: its fill, its content layer, and a selected or normal outline. */
public class MessageBackground {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;
    public boolean selected;

    public MessageBackground() {
        // Only the two outline paints are switched to stroke; the fill and content paints keep the
        // default fill style.
        selectedPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStyle(Paint.Style.STROKE);
    }

    public void drawBackground(Canvas canvas, RectF rect, float progress) {
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
    }

    public void drawContent(Canvas canvas, RectF rect, float progress) {
        // The alpha is scaled for this one draw and put back afterwards, so repeated calls don't
        // compound: alpha 200 at progress 0.5 draws at 100 and then returns to 200.
        int alpha = contentPaint.getAlpha();
        contentPaint.setAlpha((int) (alpha * progress));
        canvas.drawRoundRect(rect, radius, radius, contentPaint);
        contentPaint.setAlpha(alpha);
    }

    public void drawSelected(Canvas canvas, RectF rect, float progress) {
        canvas.drawRoundRect(rect, radius, radius, selectedPaint);
    }

    public void drawNormal(Canvas canvas, RectF rect, float progress) {
        canvas.drawRoundRect(rect, radius, radius, normalPaint);
    }
}
