package app.drawing;

/** How fast the share screen's transitions run: 1 is the normal speed. */
final class TransitionConfig {
    static float speed = 1f;

    private TransitionConfig() {
    }
}
