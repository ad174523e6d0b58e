package app.ui.callbacks;

/** One page of a profile pager and its overlay. */
public final class ProfileNavigator {
    public OverlayView overlay;
    /** The page's panel, expanded while a message's details show. */
    public PanelsExpandedManager panel;
    /** The screen that opens what the page links to. */
    public org.telegram.ui.ActionBar.BaseFragment presenter;
}
