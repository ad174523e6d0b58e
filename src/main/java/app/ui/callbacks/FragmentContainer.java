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
    /** The screen this profile is shown in. */
    public org.telegram.ui.ActionBar.BaseFragment parentFragment;

    /** Shows the dialog over the profile's screen. */
    public void showDialog(android.app.Dialog dialog) {
        if (parentFragment != null) {
            parentFragment.showDialog(dialog);
        } else if (dialog != null) {
            dialog.show();
        }
    }

    /** Opens the screen over the profile's screen. */
    public void presentFragment(org.telegram.ui.ActionBar.BaseFragment fragment) {
        if (parentFragment != null) {
            parentFragment.presentFragment(fragment);
        }
    }

    /** The pages, and the one shown. */
    public static final class Pager extends GalleryPager {
        public ProfileNavigator current;

        public ProfileNavigator getCurrentPeerView() {
            return current;
        }
    }
}
