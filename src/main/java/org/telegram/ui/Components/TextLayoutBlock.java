package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;

/**
 * A piece of text laid out once for drawing on a canvas: at most maxLines lines within maxWidth
 * (one line, unbounded, by default), left-aligned or centred. {@link #draw} puts it with its left
 * edge at x and its middle at y.
 */
public class TextLayoutBlock {
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public StaticLayout layout;
    private CharSequence text = "";
    private int maxLines = 1;
    private int maxWidth = Integer.MAX_VALUE;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextLayoutBlock(CharSequence text, float textSizeDp, Typeface typeface) {
        paint.setTextSize(AndroidUtilities.dp(textSizeDp));
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        setText(text);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        relayout();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        relayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        relayout();
    }

    public void alignCenter() {
        alignment = Layout.Alignment.ALIGN_CENTER;
        relayout();
    }

    private void relayout() {
        int width = (int) Math.ceil(Math.min(maxWidth, Layout.getDesiredWidth(text, paint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(alignment)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
    }

    /** The widest line. */
    public float getWidth() {
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }

    public float getHeight() {
        return layout.getHeight();
    }

    /** Draws the text at x, centred on y, at the alpha (0..1) in the colour (0 keeps the spans' own). */
    public void draw(float x, float y, float alpha, int color, Canvas canvas) {
        if (color != 0) {
            paint.setColor(color);
        }
        int wasAlpha = paint.getAlpha();
        paint.setAlpha((int) (wasAlpha * Math.max(0, Math.min(1, alpha))));
        canvas.save();
        canvas.translate(x, y - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
        paint.setAlpha(wasAlpha);
    }
}
