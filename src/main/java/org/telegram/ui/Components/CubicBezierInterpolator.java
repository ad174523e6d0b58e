/*
 * Maps animation time to progress along a cubic Bézier curve: getInterpolation finds, by
 * bisection, the curve parameter whose x equals the input, then returns the y at that parameter.
 * The fixed ends (0,0) and (1,1) let bezier leave out the terms for the first and last points.
 */
package org.telegram.ui.Components;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/** An interpolator along a cubic Bézier curve from (0,0) to (1,1) through two control points. */
public class CubicBezierInterpolator implements Interpolator {
    public static final CubicBezierInterpolator DEFAULT = new CubicBezierInterpolator(0.25, 0.1, 0.25, 1);
    public static final CubicBezierInterpolator EASE_OUT = new CubicBezierInterpolator(0, 0, 0.58, 1);
    public static final CubicBezierInterpolator EASE_OUT_QUINT = new CubicBezierInterpolator(0.23, 1, 0.32, 1);
    public static final CubicBezierInterpolator EASE_IN = new CubicBezierInterpolator(0.42, 0, 1, 1);
    public static final CubicBezierInterpolator EASE_BOTH = new CubicBezierInterpolator(0.42, 0, 0.58, 1);
    /** The short name of {@link #DEFAULT}. */
    public static final CubicBezierInterpolator g = DEFAULT;

    protected final PointF start;
    protected final PointF end;

    public CubicBezierInterpolator(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this(new PointF((float) x1, (float) y1), new PointF((float) x2, (float) y2));
    }

    /** The curve's coordinate at parameter t, for control values p1 and p2. */
    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // Bernstein form with P0 = 0 and P3 = 1: the (1 - t) cubed term vanishes and the last term
        // is just t cubed.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float x) {
        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        float low = 0;
        float high = 1;
        float t = x;
        // Bisection works because x rises with t when both control x values lie in 0..1; it does
        // at most 30 halvings and stops once within 1e-5 of the input.
        for (int i = 0; i < 30; i++) {
            float value = bezier(t, start.x, end.x);
            if (Math.abs(value - x) < 1e-5f) {
                break;
            }
            if (value < x) {
                low = t;
            } else {
                high = t;
            }
            t = (low + high) / 2;
        }
        // For EASE_BOTH at x = 0.5, the first guess t = 0.5 already gives x = 0.5, and y = 0.375 +
        // 0.125 = 0.5.
        return bezier(t, start.y, end.y);
    }
}
