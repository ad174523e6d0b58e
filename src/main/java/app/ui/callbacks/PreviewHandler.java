package app.ui.callbacks;

/** Updates a profile screen's previews. */
public final class PreviewHandler {
    public final FragmentContainer container;

    public PreviewHandler(FragmentContainer container) {
        this.container = container;
    }
}
