package app.logging;

/** The logging component that other components depend on. */
public final class DependencyKey {
}
