package app.ui.callbacks;

/** Told when a screen's gallery items are loaded; they go to the screen's pager. */
public class GalleryLoadCallback {
    public final FragmentContainer container;

    public GalleryLoadCallback(FragmentContainer container) {
        this.container = container;
    }
}
