package mathutils;

/** Small numeric helpers. */
public final class Scaling {
    /** value when it lies within min..max, else fallback. */
    public static int scale(int value, int min, int max, int fallback) {
        return value < min || value > max ? fallback : value;
    }
}
