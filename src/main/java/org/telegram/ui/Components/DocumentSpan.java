package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import org.telegram.tgnet.TLRPC;

/** Keeps a square the height of the text's line for a document (a sticker) shown inline. */
public class DocumentSpan extends ReplacementSpan {
    public final TLRPC.Document document;
    public final Paint.FontMetricsInt fontMetrics;

    public DocumentSpan(TLRPC.Document document, Paint.FontMetricsInt fontMetrics) {
        this.document = document;
        this.fontMetrics = fontMetrics;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt metrics = fontMetrics != null ? fontMetrics : paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The document's picture is drawn by the view that loads it; the span only keeps its place.
    }
}
