package app.ui.callbacks;

/** Told that a view's content changed (a) or that its action state did (w). */
public interface ViewCallback {
    void a();

    void w();
}
