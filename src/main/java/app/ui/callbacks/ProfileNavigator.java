package app.ui.callbacks;

/** One page of a profile pager and its overlay. */
public final class ProfileNavigator {
    public OverlayView overlay;
}
