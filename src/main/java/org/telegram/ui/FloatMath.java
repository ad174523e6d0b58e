package org.telegram.ui;

/** Small float helpers. */
public final class FloatMath {
    private FloatMath() {
    }

    /** a * b + c + d. */
    public static float mulAdd(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
