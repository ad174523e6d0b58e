package app.registry;

/** A binding registered for a class. */
public interface ClassBinding {
}
