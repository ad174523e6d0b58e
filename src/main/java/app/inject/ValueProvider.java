package app.inject;

/** Gives a value, made or looked up when asked for. */
public interface ValueProvider {
    Object get();
}
