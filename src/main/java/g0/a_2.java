package g0;

/** Colour arithmetic. */
public final class a_2 {
    private a_2() {
    }

    /** The colour with its alpha replaced (0-255). */
    public static int o(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
