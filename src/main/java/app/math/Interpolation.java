package app.math;

/** Linear interpolation helpers. */
public final class Interpolation {
    private Interpolation() {
    }

    /** origin + fraction * (to - from): moves from origin along (to - from) by fraction. */
    public static float towards(float to, float from, float fraction, float origin) {
        return origin + fraction * (to - from);
    }
}
