package app.paint;

/** The paint overlay's callbacks: redraw, selection and the recorder panel. */
public interface PaintCallbacks {
    void invalidateOverlay();

    void invalidateView();

    boolean isPendingCleared();

    void hideView();

    void closeRecorder();

    void onPlaybackComplete();
}
