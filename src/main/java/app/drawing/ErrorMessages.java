package app.drawing;

/** Hears the taps on the emoji panel of a share link screen. */
public final class ErrorMessages {
    public final ShareLinkFragment fragment;

    public ErrorMessages(ShareLinkFragment fragment) {
        this.fragment = fragment;
    }
}
