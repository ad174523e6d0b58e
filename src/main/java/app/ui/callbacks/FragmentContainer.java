package app.ui.callbacks;

/** A profile screen: its pager of pages and the preview it shows. */
public final class FragmentContainer {
    public final Pager pager = new Pager();
    public PreviewState previewState;
    /** What the gallery pages show. */
    public int mode;
    /** The page's content, laid out inside the system bars (or above the keyboard with useImeInsets). */
    public android.view.View containerView;
    /** Laid out again with the content. */
    public android.view.View overlayView;
    public boolean useImeInsets;

    /** The pages, and the one shown. */
    public static final class Pager extends GalleryPager {
        public ProfileNavigator current;

        public ProfileNavigator getCurrentPeerView() {
            return current;
        }
    }
}
