package app.paint;

/** One stroke to paint: its brush, size and the weight (pen pressure) it is drawn with. */
public class Stroke {
    public final Brush brush;
    public float size;
    public float weight = 1.0f;

    public Stroke(Brush brush, float size) {
        this.brush = brush;
        this.size = size;
    }

    /** The points the stroke passes through. */
    public final java.util.ArrayList<android.graphics.PointF> points = new java.util.ArrayList<>();

    /** Sets out to the area the stroke covers: its points, widened by half its size. */
    public void computeBounds(android.graphics.RectF out) {
        out.setEmpty();
        boolean first = true;
        for (android.graphics.PointF point : points) {
            if (first) {
                first = false;
                out.set(point.x, point.y, point.x, point.y);
            } else {
                out.union(point.x, point.y);
            }
        }
        out.inset(-size / 2f, -size / 2f);
    }
}
