package app.handlers;

/** Told to drop its state and start over. */
public interface Handler2 {
    void onReset();
}
