package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.UserConfig;

/**
 * A custom emoji in rich text: takes the place of its alt text and draws the emoji's drawable,
 * size px square (or the line height times scale when no size is set). update() gathers the
 * spans of the layouts a view shows and gives each its drawable; release() lets them go.
 */
public class EmojiSpan extends ReplacementSpan {
    public final long documentId;
    public final float scale;
    public final Paint.FontMetricsInt fontMetrics;
    public int size;
    public AnimatedEmojiDrawable drawable;

    public EmojiSpan(long documentId, float scale, Paint.FontMetricsInt fontMetrics) {
        this.documentId = documentId;
        this.scale = scale;
        this.fontMetrics = fontMetrics;
    }

    public EmojiSpan setSize(int size) {
        this.size = size;
        return this;
    }

    private int side(Paint paint) {
        if (size > 0) {
            return size;
        }
        Paint.FontMetricsInt fm = fontMetrics != null ? fontMetrics : paint.getFontMetricsInt();
        return (int) ((fm.descent - fm.ascent) * scale);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int side = side(paint);
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int center = (own.ascent + own.descent) / 2;
            fm.ascent = Math.min(own.ascent, center - side / 2);
            fm.descent = Math.max(own.descent, center + side / 2);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        return side;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        int side = side(paint);
        int cy = (top + bottom) / 2;
        drawable.setBounds((int) x, cy - side / 2, (int) x + side, cy + side / 2);
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
    }

    /** The emoji spans of a view's layouts, each with its drawable attached to the view. */
    public static final class Group {
        public final ArrayList<EmojiSpan> spoilers = new ArrayList<>();
    }

    /**
     * The spans of the layouts, with drawables of the cache type attached to view; spans already
     * in group keep theirs. With clear set the group is rebuilt from nothing.
     */
    public static Group update(int cacheType, View view, boolean clear, Group group, Layout[] layouts) {
        if (clear && group != null) {
            release(view, group);
            group = null;
        }
        Group result = new Group();
        for (Layout layout : layouts) {
            if (layout == null || !(layout.getText() instanceof Spanned)) {
                continue;
            }
            Spanned text = (Spanned) layout.getText();
            for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
                if (span.drawable == null || group == null || !group.spoilers.contains(span)) {
                    span.drawable = AnimatedEmojiDrawable.make(UserConfig.selectedAccount, cacheType, span.documentId);
                    span.drawable.addView(view);
                }
                result.spoilers.add(span);
            }
        }
        if (group != null) {
            for (EmojiSpan span : group.spoilers) {
                if (!result.spoilers.contains(span) && span.drawable != null) {
                    span.drawable.removeView(view);
                    span.drawable = null;
                }
            }
        }
        return result;
    }

    public static void release(View view, Group group) {
        if (group == null) {
            return;
        }
        for (EmojiSpan span : group.spoilers) {
            if (span.drawable != null) {
                span.drawable.removeView(view);
                span.drawable = null;
            }
        }
        group.spoilers.clear();
    }
}
