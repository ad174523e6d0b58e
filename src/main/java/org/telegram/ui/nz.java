package org.telegram.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.AndroidUtilities;

/**
 * A small pill label drawn in place of one character, such as the "new" badge after a settings
 * title (short name). {@link #f} is the pill colour; with {@link #n} the pill is only outlined and
 * the text takes that colour, else it is filled and the text is white.
 */
public class nz extends ReplacementSpan {
    public int f = 0xff3d8bff;
    public boolean n;
    private CharSequence text = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public nz() {
        textPaint.setTextSize(AndroidUtilities.dp(11));
        textPaint.setFakeBoldText(true);
    }

    /** Sets the label text. */
    public void b(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(textPaint.measureText(text, 0, text.length())) + AndroidUtilities.dp(10);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = getSize(paint, charSequence, start, end, null);
        float height = AndroidUtilities.dp(17);
        float cy = (top + bottom) / 2f;
        rect.set(x, cy - height / 2, x + width, cy + height / 2);
        pillPaint.setColor(f);
        pillPaint.setStyle(n ? Paint.Style.STROKE : Paint.Style.FILL);
        pillPaint.setStrokeWidth(AndroidUtilities.dp(1));
        canvas.drawRoundRect(rect, height / 2, height / 2, pillPaint);
        textPaint.setColor(n ? f : 0xffffffff);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, 0, text.length(), x + AndroidUtilities.dp(5), cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
