package org.telegram.messenger;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.Theme;

/** Short name under which part of the code calls MessageFormatter, plus a themed round background. */
public final class a6_2 {
    public static final ArrayList<String> i = MessageFormatter.recentEmoji;

    private a6_2() {
    }

    public static CharSequence m(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew, int[] emojiOnly, int cacheType) {
        return MessageFormatter.format(text, fontMetrics, createNew, emojiOnly, cacheType);
    }

    /** A rounded rectangle of radiusDp in the theme colour of the key. */
    public static Drawable f(int colorKey, float radiusDp) {
        return Theme.createRoundRectDrawable(AndroidUtilities.dp(radiusDp), Theme.getColor(colorKey));
    }
}
