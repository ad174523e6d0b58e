package helpers;

import org.telegram.messenger.AndroidUtilities;

/** Size helpers of the message cells. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** The width left of width once reserveDp is kept free (for a menu icon, say), but at least min. */
    public static int fitWidth(float reserveDp, int width, int min) {
        return Math.max(min, width - AndroidUtilities.dp(reserveDp));
    }
}
