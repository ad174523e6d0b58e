package org.telegram.ui;

/** Small float helpers of the drawing code. */
public final class UiMath {
    private UiMath() {
    }

    /** d - a * b * c: 1 - (1 - f)^3, say, a cubic ease-out of f. */
    public static float interpolate(float a, float b, float c, float d) {
        return d - a * b * c;
    }
}
