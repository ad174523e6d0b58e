package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import org.telegram.tgnet.TLRPC;

/**
 * Keeps a square the height of the text's line for a document (a sticker or a custom emoji) shown
 * inline; the document may be known by its id alone.
 */
public class DocumentSpan extends k5_2 {
    public final TLRPC.Document document;
    public final long documentId;
    public final Paint.FontMetricsInt fontMetrics;
    /** How the emoji's drawing is cached (AnimatedEmojiDrawable's cache types). */
    public int cacheType;

    public DocumentSpan(TLRPC.Document document, Paint.FontMetricsInt fontMetrics) {
        this.document = document;
        this.documentId = document.id;
        this.fontMetrics = fontMetrics;
    }

    public DocumentSpan(long documentId, Paint.FontMetricsInt fontMetrics) {
        this.document = AnimatedEmojiDrawable.findDocument(org.telegram.messenger.UserConfig.selectedAccount, documentId);
        this.documentId = documentId;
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
