package app.ui.callbacks;

/** The preview a profile shows now. */
public final class PreviewState {
    public Preview preview;
}
