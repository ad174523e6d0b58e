package colors;

/** Mixes two ARGB colours: at 0 the first, at 1 the second, each channel in between. */
public final class ColorBlender {
    private ColorBlender() {
    }

    public static int blend(float ratio, int from, int to) {
        float inverse = 1f - ratio;
        int a = (int) (((from >>> 24) & 0xff) * inverse + ((to >>> 24) & 0xff) * ratio);
        int r = (int) (((from >> 16) & 0xff) * inverse + ((to >> 16) & 0xff) * ratio);
        int g = (int) (((from >> 8) & 0xff) * inverse + ((to >> 8) & 0xff) * ratio);
        int b = (int) ((from & 0xff) * inverse + (to & 0xff) * ratio);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
