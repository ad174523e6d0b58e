package mathutil;

/** Small geometry helpers for views that morph. */
public final class MathHelper {
    private MathHelper() {
    }

    /**
     * The half width of a capsule of the given half width whose round ends (of radius) are scaled
     * by scale out of full: the straight part between them stays.
     */
    public static float shrink(float full, float scale, float radius, float halfWidth) {
        return halfWidth - radius + radius * scale / full;
    }
}
