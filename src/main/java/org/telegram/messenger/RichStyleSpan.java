package org.telegram.messenger;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * The style of a run of rich-message text from its style flags: the low nibble is the block
 * level (1-6 headings, 7 footer, 9 quote, 10 caption, 11 quote credit, 12 pullquote), the bits
 * above it 0x10 bold, 0x20 italic, 0x40 underline, 0x80 strike, 0x100 fixed width, 0x200 date,
 * 0x800 subscript, 0x1000 superscript, 0x2000 marked. Text inside a link takes the link colour.
 */
public class RichStyleSpan extends MetricAffectingSpan {
    /** Extra text size (dp) of headings 1 to 6 over the layout's text size. */
    public static final int[] HEADING_EXTRA = {8, 6, 4, 2, 1, 0};

    public final MessageLayoutParams params;
    public final int styleFlags;
    public final boolean inUrl;

    public RichStyleSpan(MessageLayoutParams params, int styleFlags, boolean inUrl) {
        this.params = params;
        this.styleFlags = styleFlags;
        this.inUrl = inUrl;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTo(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTo(paint);
        if (inUrl) {
            paint.setColor(paint.linkColor);
        }
        if ((styleFlags & 0x2000) != 0) {
            paint.bgColor = 0x40ffd54f;
        }
    }

    /** Sets size, typeface and decorations of the flags on the paint. */
    public void applyTo(TextPaint paint) {
        final int level = styleFlags & 0xf;
        final int textSize = params != null ? params.textSize : LayoutConstants.DEFAULT_TEXT_SIZE;
        float size = AndroidUtilities.dp(textSize);
        boolean bold = (styleFlags & 0x10) != 0;
        boolean italic = (styleFlags & 0x20) != 0;
        if (level >= 1 && level <= 6) {
            size = AndroidUtilities.dp(textSize + HEADING_EXTRA[level - 1]);
            bold = true;
        } else if (level == 7 || level == 10) {
            size = AndroidUtilities.dp(textSize - 2);
        } else if (level == 11) {
            size = AndroidUtilities.dp(textSize - 3);
        } else if (level == 12) {
            size = AndroidUtilities.dp(textSize + 2);
            italic = true;
        }
        if ((styleFlags & (0x800 | 0x1000)) != 0) {
            size *= 0.75f;
            int shift = (int) (paint.ascent() / 2);
            paint.baselineShift += (styleFlags & 0x1000) != 0 ? shift : -shift;
        }
        paint.setTextSize(size);
        Typeface base = (styleFlags & 0x100) != 0 ? Typeface.MONOSPACE : Typeface.DEFAULT;
        paint.setTypeface(Typeface.create(base, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
        int flags = paint.getFlags() & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        if ((styleFlags & 0x40) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        if ((styleFlags & 0x80) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        paint.setFlags(flags);
    }
}
