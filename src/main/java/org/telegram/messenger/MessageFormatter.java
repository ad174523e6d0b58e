package org.telegram.messenger;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Emoji in message text (short name: a6_2). The app ships no emoji images, so emoji stay the
 * system font's glyphs and the text is handed back as it is.
 */
public class MessageFormatter {
    /** Recently used emoji, newest first; animated ones carry the prefix "animated_". */
    public static final ArrayList<String> recentEmoji = new ArrayList<>();

    public static CharSequence format(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew, int[] emojiOnly, int cacheType) {
        return text;
    }
}
