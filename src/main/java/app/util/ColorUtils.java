package app.util;

/** Colour blending. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour ratio of the way from 'from' to 'to' (0 gives from, 1 gives to). */
    public static int blend(float ratio, int from, int to) {
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }
}
