package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;

/** One line of text of a given size and typeface, measured once and drawn centred on a y. */
public class ux0 {
    public final TextPaint a = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final StaticLayout b;
    /** The text's width in pixels. */
    public final float c;

    public ux0(CharSequence text, float textSizeDp, Typeface typeface) {
        a.setTextSize(AndroidUtilities.dp(textSizeDp));
        a.setTypeface(typeface);
        CharSequence source = text == null ? "" : text;
        b = StaticLayout.Builder.obtain(source, 0, source.length(), a, Integer.MAX_VALUE / 2)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(false).build();
        c = b.getLineCount() > 0 ? b.getLineWidth(0) : 0;
    }

    public CharSequence j() {
        return b.getText();
    }

    /** The drawn width. */
    public float k() {
        return c;
    }

    /** Draws the text from x, centred vertically on cy, in color at alpha (0..1). */
    public void c(float x, float cy, float alpha, int color, Canvas canvas) {
        a.setColor(color);
        a.setAlpha((int) (a.getAlpha() * alpha));
        canvas.save();
        canvas.translate(x, cy - b.getHeight() / 2f);
        b.draw(canvas);
        canvas.restore();
    }
}
