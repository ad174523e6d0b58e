package app.listener;

/** Gives a glass background its fill colour, read again whenever the colours are updated. */
public interface Listener {
    int getColor();
}
