package org.telegram.ui.Components;

/** {@link CubicBezierInterpolator}'s curves under the names that their callers use. */
public class Easing extends CubicBezierInterpolator {
    public static final CubicBezierInterpolator STANDARD = new CubicBezierInterpolator(0.4, 0, 0.2, 1);
    public static final CubicBezierInterpolator standard = STANDARD;
    public static final CubicBezierInterpolator decelerate = new CubicBezierInterpolator(0, 0, 0.2, 1);
    public static final CubicBezierInterpolator emphasized = new CubicBezierInterpolator(0.2, 0, 0, 1);
    public static final CubicBezierInterpolator easeOut = EASE_OUT;

    public Easing(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }

    /** Moves the value toward the target by the share of a full change that the elapsed time makes. */
    public static float settle(float elapsedMs, float durationMs, float value, float target) {
        float step = durationMs > 0 ? elapsedMs / durationMs : 1f;
        if (value < target) {
            return Math.min(target, value + step);
        }
        return Math.max(target, value - step);
    }
}
