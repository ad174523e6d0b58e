package app.futures;

/** A result that its maker sets. */
public final class DrawUtils extends KeptDeletedEvent {
}
