package app.ui.callbacks;

/** A preview shown over a profile. */
public final class Preview {
}
