package theme;

import androidx.core.graphics.ColorUtils;

/** Color helpers of the theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Mixes two colors: ratio is the share of the first. */
    public static int blend(float ratio, int first, int second) {
        return ColorUtils.blendARGB(second, first, ratio);
    }
}
