/*
 * Draws one integer, centred, at a fixed text size of 14dp. The view is as wide as the digits plus
 * 8dp and always 24dp tall. Writing value makes neither a new measure nor a redraw, so the caller
 * must request both.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Shows one number (value), centred; it is as wide as the number's text. */
public class SlidingCounter extends View {
    public int value;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public SlidingCounter(Context context) {
        super(context);
        paint.setTextSize(AndroidUtilities.dp(14));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. For example, a text width of 20.3px becomes 21px plus dp(8).
        int width = (int) Math.ceil(paint.measureText(String.valueOf(value))) + AndroidUtilities.dp(8);
        setMeasuredDimension(width, AndroidUtilities.dp(24));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so (height - ascent - descent) / 2 puts the baseline where the
        // glyphs sit centred vertically.
        canvas.drawText(String.valueOf(value), getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
    }
}
