package app.paint;

/** The brush settings of the drawing in use: the stroke size. */
public class PaintState {
    public float size;
}
