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
}
