package app.codec;

/** A presenter of a preview that places it again whenever its host view's layout changes. */
public abstract class ScrollPresenter {
    /** The camera that frames come from, and the encoder that takes them, while recording. */
    public ScrollableList source;
    public PageRowState state;

    public abstract void onLayoutChanged();

    /** Turns to the other camera while recording goes on. */
    public abstract void switchCamera(CameraFacing facing);

    public abstract void stop();

    public abstract void release();
}
