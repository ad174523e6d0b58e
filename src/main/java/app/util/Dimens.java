package app.util;

import org.telegram.messenger.AndroidUtilities;

/** Sizes in dp turned to px, scaled by a factor, plus an offset in px. */
public final class Dimens {
    private Dimens() {
    }

    public static float scaled(float dp, float factor, int offsetPx) {
        return AndroidUtilities.dp(dp) * factor + offsetPx;
    }
}
