package app.paint;

/** How the stroke being drawn looks: its brush (null for the painting's own) and colour. */
public class BrushStyle {
    public Brush brush;
    public int color;

    public BrushStyle(Brush brush, int color) {
        this.brush = brush;
        this.color = color;
    }
}
