package app.dialogs;

/** One cached dialog entry per account slot (0-3); BackgroundTask 18 clears them. */
public final class SharedDialogCache {
    public static final Object[] entries = new Object[4];

    private SharedDialogCache() {
    }
}
