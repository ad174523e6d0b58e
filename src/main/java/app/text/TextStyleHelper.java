package app.text;

import android.widget.TextView;

/** Text appearance helpers. */
public final class TextStyleHelper {
    private TextStyleHelper() {
    }

    /** Sets the text size in the given TypedValue unit (1 = dp). */
    public static void applyTextSize(TextView view, int unit, float size) {
        view.setTextSize(unit, size);
    }
}
