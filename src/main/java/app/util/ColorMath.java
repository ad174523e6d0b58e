package app.util;

import android.graphics.Color;

/** Colour arithmetic for the painters. */
public final class ColorMath {
    private ColorMath() {
    }

    /** Relative luminance of the colour, 0 (black) to 1 (white). */
    public static double luminance(int color) {
        return (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255.0;
    }

    /** Each ARGB channel moved from from towards to by factor (0 gives from, 1 gives to). */
    public static int blend(float factor, int from, int to) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * factor),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * factor),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * factor),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * factor));
    }
}
