package app.paint;

/** The paint tool's state: the weight strokes get now and the painting they go to. */
public class RenderState {
    public final RenderNode2 painting;
    public float currentWeight = 1.0f;
    /** Drawing is held while paused; firstFrameRendered once the first frame was shown. */
    public boolean paused;
    public boolean firstFrameRendered;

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
