package app.drawing;

/**
 * The timing and shape of the share screen's animated backdrops. durations holds each preset's run
 * in ms, by preset; none runs longer than the 860 ms open animation, so the reveal never waits.
 * stops holds each preset's stop sizes in dp; stop 4 is the inset of the emoji tabs' indicator,
 * and a negative stop 8 widens it.
 */
final class GradientPresets {
    static final float[] durations = new float[64];
    static final float[][] stops = {{0f, 0f, 0f, 0f, 6f, 0f, 0f, 0f, 0f}};

    static {
        java.util.Arrays.fill(durations, 860f);
    }

    private GradientPresets() {
    }
}
