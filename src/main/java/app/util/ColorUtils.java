package app.util;

/** Colour blending. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour ratio of the way from 'from' to 'to' (0 gives from, 1 gives to). */
    public static int blend(float ratio, int from, int to) {
        return androidx.core.graphics.ColorUtils.blendARGB(from, to, ratio);
    }

    /** The colour with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
