package app.paint;

/** Turns touches into strokes: the render state, and the pen pressure against its base (0 when unknown). */
public class DrawUtils {
    public final RenderState renderState;
    public float pressure;
    public float pressureBase = 1.0f;

    public DrawUtils(RenderState renderState) {
        this.renderState = renderState;
    }
}
