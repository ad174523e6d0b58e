package org.telegram.ui;

/** Maps a value onto another range, for the wallet home's folding panel (ValueHandler mode 2). */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** value from 0 to length, clamped, mapped to from..to: (0.3, 0.6, 1, 0) gives 0.5. */
    public static float mapRange(float value, float length, float from, float to) {
        float t = Math.max(0f, Math.min(1f, value / length));
        return from + (to - from) * t;
    }
}
