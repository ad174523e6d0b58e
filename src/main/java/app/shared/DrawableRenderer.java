package app.shared;

/** Holds the one telemetry client factory of the process; callers lock this class to set it. */
public final class DrawableRenderer {
    public static FirelogClientFactory factory;

    private DrawableRenderer() {
    }
}
