/*
 * Turns the style bits of a StyleInfo into typeface and paint flags. The same apply() runs for
 * both measuring and drawing, so measured widths match the drawn glyphs.
 */
package org.telegram.ui.Components;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws text in the styles of its StyleInfo; type is the span's kind (0: text style). */
public class StyleSpan extends MetricAffectingSpan {
    public final StyleInfo info;
    public final int type;

    public StyleSpan(StyleInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        int flags = info.flags;
        // Flags 5 (bold plus monospace) give Typeface.create(MONOSPACE, BOLD). Flags without bits
        // 1 or 2 give style 0.
        int style = ((flags & 1) != 0 ? Typeface.BOLD : 0) | ((flags & 2) != 0 ? Typeface.ITALIC : 0);
        Typeface base = (flags & 4) != 0 ? Typeface.MONOSPACE : paint.getTypeface();
        paint.setTypeface(Typeface.create(base, style));
        // Strike and underline are only ever added here and never cleared. Bits other than 1, 2,
        // 4, 8 and 0x10 have no effect in this span.
        if ((flags & 8) != 0) {
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if ((flags & 0x10) != 0) {
            paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
