package org.telegram.ui.Components;

/** The short name of {@link CubicBezierInterpolator}; {@link #h} is its quint ease-out. */
public class mq extends CubicBezierInterpolator {
    public static final mq h = new mq(0.23, 1, 0.32, 1);

    public mq(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }
}
