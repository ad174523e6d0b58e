/*
 * A replacement span that draws a drawable resource in a square of size px in place of its text.
 * The drawable is loaded on first draw, and only when an application context exists. getSize
 * reserves only the width and leaves the font metrics untouched, so the line height still comes
 * from the surrounding text. draw centres the icon vertically and tints it with the text paint's
 * colour.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

/**
 * A small icon (a drawable resource) in place of the text it spans, size px square, centred on the
 * line and moved down by translateY dp; it takes the text's colour.
 */
public class MiniGramIconSpan extends ReplacementSpan {
    public final int drawableRes;
    public final int flags;
    public int size = AndroidUtilities.dp(16);
    public float translateY;
    private Drawable drawable;

    public MiniGramIconSpan(int drawableRes, int flags) {
        this.drawableRes = drawableRes;
        this.flags = flags;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private Drawable drawable() {
        // Without an application context the drawable stays null, and draw then draws nothing
        // while the width is still reserved.
        if (drawable == null && ApplicationLoader.applicationContext != null) {
            // mutate gives this span its own drawable state, so the tint set in draw does not
            // change other users of the same resource.
            drawable = ApplicationLoader.applicationContext.getResources().getDrawable(drawableRes).mutate();
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable icon = drawable();
        if (icon == null) {
            return;
        }
        // For example, top 0, bottom 40 and size 16 give (40 - 16) / 2 = 12, and translateY is
        // then added after conversion from dp to px.
        int iconTop = (top + bottom - size) / 2 + AndroidUtilities.dp(translateY);
        icon.setBounds((int) x, iconTop, (int) x + size, iconTop + size);
        icon.setTint(paint.getColor());
        icon.draw(canvas);
    }
}
