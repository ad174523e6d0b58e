package format;

import org.telegram.messenger.AndroidUtilities;

/** Number helpers for drawing code. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** value / length of its range, times the span, plus the start: value 0..length mapped to from..from + span. */
    public static float mapRange(float value, float length, float span, float from) {
        return value / length * span + from;
    }

    /** A design-space coordinate times scale, in pixels. */
    public static float scaled(Float value, float scale) {
        return AndroidUtilities.L(value * scale);
    }

    /** prefix, width, separator, height: "pip_floating_1080_1920". */
    public static String join(int width, int height, String prefix, String separator) {
        return prefix + width + separator + height;
    }
}
