package app.defaults;

/** The component made when nothing more specific is asked for. */
public final class DefaultComponent {
}
