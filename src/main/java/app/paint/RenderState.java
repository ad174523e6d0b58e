package app.paint;

/** The paint tool's state: the weight strokes get now and the painting they go to. */
public class RenderState {
    public final RenderNode2 painting;
    public float currentWeight = 1.0f;

    public RenderState(RenderNode2 painting) {
        this.painting = painting;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public RenderNode2 getPainting() {
        return painting;
    }
}
