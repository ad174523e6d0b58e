package app.animation.listeners;

/** Told which row of a list dialog was chosen. */
public interface IndexCallback {
    void onIndex(int index);

    /** Told that a typed name was refused: as taken (TRUE, index 1) or as malformed (FALSE, index 0). */
    default void accept(Boolean taken) {
        onIndex(Boolean.TRUE.equals(taken) ? 1 : 0);
    }
}
