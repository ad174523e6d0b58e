package effects;

/** Set while the views that follow an animated value must not be redrawn (a screen is being torn down, say). */
public final class RenderFlags {
    public static volatile boolean suspended;

    private RenderFlags() {
    }
}
