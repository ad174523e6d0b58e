/*
 * A ReplacementSpan that draws its drawable as a square whose side is the paint's ascent times
 * scale, standing on the baseline.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** An icon drawn in text in place of one character, scaled to the line height. */
public class IconSpan extends ReplacementSpan {
    public final Drawable drawable;
    public float scale = 1f;

    public IconSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // ascent is negative, so negating it gives a positive side; fm is left untouched, so the
        // line keeps its height. An ascent of -30 with scale 1.5 gives 45 px.
        return (int) (-paint.ascent() * scale);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int size = (int) (-paint.ascent() * scale);
        drawable.setBounds((int) x, y - size, (int) x + size, y);
        drawable.draw(canvas);
    }
}
