package app.paint;

/** Work on a painting's queue; kind 1 adds a stroke to it. */
public class PaintingTask implements Runnable {
    public final RenderNode2 painting;
    public final Stroke stroke;
    public final int kind;

    public PaintingTask(RenderNode2 painting, Stroke stroke, int kind) {
        this.painting = painting;
        this.stroke = stroke;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && stroke != null) {
            painting.strokes.add(stroke);
        }
    }
}
