package org.telegram.messenger;

import android.graphics.Paint;

/** Emoji replacement in an edited text, under the name the caption editor calls it by (hands on to EmojiHelper). */
public final class TableModel {
    private TableModel() {
    }

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew) {
        return EmojiHelper.replaceEmoji(text, fontMetrics, createNew, null, 0);
    }
}
