package format;

import org.telegram.messenger.AndroidUtilities;

/** Number helpers for drawing code. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** A design-space coordinate times scale, in pixels. */
    public static float scaled(Float value, float scale) {
        return AndroidUtilities.L(value * scale);
    }
}
