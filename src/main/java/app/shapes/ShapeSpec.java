package app.shapes;

import android.graphics.PointF;

/**
 * A shape that the path painters draw: its points, its colour, the colour used on a dark
 * background, and the theme colour key that overrides both (negative for none).
 */
public class ShapeSpec {
    public PointF[] points = new PointF[0];
    public int color;
    public int colorOnDark;
    public int colorKey = -1;
}
