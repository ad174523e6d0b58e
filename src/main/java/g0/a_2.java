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
}
