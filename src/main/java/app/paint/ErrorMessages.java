package app.paint;

/** The painting view's helper that finishes the stroke in progress on its node. */
public class ErrorMessages {
    public final RenderNode2 node;

    public ErrorMessages(RenderNode2 node) {
        this.node = node;
    }
}
