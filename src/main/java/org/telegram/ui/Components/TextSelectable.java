/*
 * Draws a battery outline with a filled bar whose length scales with level. Both are centred in
 * the drawable's bounds, with a default size of 24dp square.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** A battery icon filled to the given level (0 to 1), for notices about the battery saver. */
public final class TextSelectable extends Drawable {
    private final float level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextSelectable(float level, int color) {
        this.level = level;
        paint.setColor(color);
        paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
    }

    @Override
    public void draw(Canvas canvas) {
        android.graphics.Rect b = getBounds();
        // The body is 80% of the bounds' width and 45% of their height, centred. For 100x100
        // bounds that is 80x45 at left 10 and top 27.5, with a corner radius of h/5 = 9.
        float w = b.width() * 0.8f, h = b.height() * 0.45f;
        float left = b.left + (b.width() - w) / 2f, top = b.top + (b.height() - h) / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, h / 5f, h / 5f, paint);
        paint.setStyle(Paint.Style.FILL);
        // The fill is inset by 1.5 stroke widths on every side so it clears the outline. With a
        // 3px stroke the inset is 4.5, so level 0.5 fills (80 - 9) * 0.5 = 35.5px.
        float inset = paint.getStrokeWidth() * 1.5f;
        rect.set(left + inset, top + inset, left + inset + (w - 2 * inset) * level, top + h - inset);
        canvas.drawRect(rect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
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
        // The outline and fill cover only part of the bounds, so the drawable reports translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
