package app.autolink;

import android.graphics.Paint;

/**
 * What a caption panel's emoji and edit actions ask of their host: replace a range of the caption
 * (with emoji drawn to its font), its font metrics, the panel's dismissal, and its kind (u).
 */
public interface DraftStore {
    void replaceEditorText(int start, int length, CharSequence text, boolean replaceEmoji);

    Paint.FontMetricsInt getFontMetrics();

    void dismissPanel(int first, int second, boolean animated);

    int u();
}
