package app.ui.callbacks;

/** Told that an option was switched. */
public interface ActionCallback {
    void b(boolean enabled);
}
