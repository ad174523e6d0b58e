package app.ui.callbacks;

/** One page of a profile pager and its overlay. */
public final class ProfileNavigator {
    public OverlayView overlay;
    /** The page's panel, expanded while a message's details show. */
    public PanelsExpandedManager panel;
    /** The screen that opens what the page links to. */
    public org.telegram.ui.ActionBar.BaseFragment presenter;
    /** The profile screen the page is in (what shows its dialogs and screens), or null. */
    public FragmentContainer fragmentContainer;
    /** The page's colours, or null for the app's. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider;

    /** The context of the screen the page links from, or null. */
    public android.content.Context getContext() {
        return presenter != null ? presenter.getContext() : null;
    }
}
