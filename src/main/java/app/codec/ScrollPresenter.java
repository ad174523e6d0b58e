package app.codec;

/** A presenter of a preview that places it again whenever its host view's layout changes. */
public abstract class ScrollPresenter {
    public abstract void onLayoutChanged();
}
