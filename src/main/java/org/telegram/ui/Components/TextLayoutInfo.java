/*
 * Holds the count text of a reaction button at 13dp. setCount caches the width the count takes,
 * and draw writes the number at a given baseline. Both treat a count of zero or less as nothing.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;

/** The count text of a reaction button: its width follows the number shown. */
public class TextLayoutInfo {
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public float width;
    public int count;
    public int maxWidth;
    public int height;

    public TextLayoutInfo() {
        paint.setTextSize(AndroidUtilities.dp(13));
    }

    /** The room the count may take. */
    public void setBounds(int maxWidth, int height) {
        // Call this before setCount, because the cap is only read when the width is computed.
        this.maxWidth = maxWidth;
        this.height = height;
    }

    public void setCount(int count, boolean animated) {
        this.count = count;
        // A maxWidth of 0 or less means no cap. For example, count 120 measuring 25px with
        // maxWidth 20 gives a width of 20.
        width = count > 0 ? Math.min(paint.measureText(String.valueOf(count)), maxWidth > 0 ? maxWidth : Float.MAX_VALUE) : 0;
    }

    public void draw(Canvas canvas, float x, float baseline) {
        if (count > 0) {
            canvas.drawText(String.valueOf(count), x, baseline, paint);
        }
    }
}
