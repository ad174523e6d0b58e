package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;

/** One line of text drawn at a point in a colour; textWidth is its measured width. */
public class TextDrawable {
    public final String text;
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final float textWidth;

    public TextDrawable(String text, int sizeDp, Typeface typeface) {
        this.text = text == null ? "" : text;
        paint.setTextSize(AndroidUtilities.dp(sizeDp));
        paint.setTypeface(typeface);
        textWidth = paint.measureText(this.text);
    }

    /** Draws the text starting at x, centred vertically on centerY. */
    public void draw(float x, float centerY, float alpha, int color, Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha((int) (paint.getAlpha() * alpha));
        canvas.drawText(text, x, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
