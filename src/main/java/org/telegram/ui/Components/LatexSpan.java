/*
 * A ReplacementSpan that reserves room for a formula bitmap. getSize widens the line's metrics so
 * the bitmap fits around the baseline, and draw places the bitmap with the same depth.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A rendered formula in a line of text: an ALPHA_8 bitmap w x h drawn in color, whose baseline
 * sits depth px above its bottom.
 */
public class LatexSpan extends ReplacementSpan {
    public final Object source;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int depth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LatexSpan(Object source, Bitmap bitmap, int width, int height, int color, int depth) {
        this.source = source;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.depth = depth;
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt own = p.getFontMetricsInt();
            // Metrics only grow: with height 40, depth 10, and the paint's own ascent -28 and
            // descent 8, ascent becomes -30 and descent becomes 10.
            fm.ascent = Math.min(own.ascent, -(height - depth));
            fm.descent = Math.max(own.descent, depth);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint p) {
        // A missing or recycled bitmap draws nothing, yet its width is still reserved.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // setAlpha replaces the alpha of the constructor's color, so the formula fades along with
        // the text.
        paint.setAlpha(p.getAlpha());
        // The top sits at y + depth - height: with y 100 that is 70, so the bottom lands at 110,
        // depth below the baseline.
        canvas.drawBitmap(bitmap, x, y + depth - height, paint);
    }
}
