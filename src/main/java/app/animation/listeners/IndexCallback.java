package app.animation.listeners;

/** Told which row of a list dialog was chosen. */
public interface IndexCallback {
    void onIndex(int index);
}
