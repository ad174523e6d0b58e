/*
 * Builds android.graphics.Insets with Insets.of, taking left, top, right and bottom in that order.
 */
package app.common;

import android.graphics.Insets;

/** Makes platform insets. */
public final class InsetsFactory {
    private InsetsFactory() {
    }

    public static Insets create(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
