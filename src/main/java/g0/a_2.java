package g0;

/** Colour arithmetic. */
public final class a_2 {
    private a_2() {
    }

    /** The colour ratio of the way from one colour to the other, channel by channel (alpha too). */
    public static int f(float ratio, int from, int to) {
        float keep = 1f - ratio;
        int a = Math.round(((from >>> 24) & 0xff) * keep + ((to >>> 24) & 0xff) * ratio);
        int r = Math.round(((from >> 16) & 0xff) * keep + ((to >> 16) & 0xff) * ratio);
        int g = Math.round(((from >> 8) & 0xff) * keep + ((to >> 8) & 0xff) * ratio);
        int b = Math.round((from & 0xff) * keep + (to & 0xff) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** The colour with its alpha replaced (0-255). */
    public static int o(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
