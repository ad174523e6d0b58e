package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.ApplicationLoader;

/**
 * Draws a drawable resource in place of the spanned text, in the text's colour, scaled by scaleX
 * and scaleY around its centre. Alignment 0 centres it on the line; any other value sits it on
 * the baseline.
 */
public class ScaledIconSpan extends ReplacementSpan {
    public float scaleX = 1f;
    public float scaleY = 1f;
    public final int verticalAlignment;
    private final Drawable drawable;

    public ScaledIconSpan(int drawableRes, int verticalAlignment) {
        this.drawable = ApplicationLoader.applicationContext.getDrawable(drawableRes).mutate();
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int size = (int) Math.abs(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        drawable.setBounds(0, 0, size, size);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int size = drawable.getBounds().width();
        drawable.setColorFilter(new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN));
        canvas.save();
        float dy = verticalAlignment == 0 ? top + (bottom - top - size) / 2f : y - size;
        canvas.translate(x, dy);
        canvas.scale(scaleX, scaleY, size / 2f, size / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
