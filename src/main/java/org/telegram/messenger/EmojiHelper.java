package org.telegram.messenger;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;

/** Emoji in text. The system font draws emoji itself, so the text comes back as it is, as a spannable. */
public final class EmojiHelper {
    private EmojiHelper() {
    }

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew, int[] emojiOnly, int limit) {
        return text == null ? null : new SpannableStringBuilder(text);
    }
}
