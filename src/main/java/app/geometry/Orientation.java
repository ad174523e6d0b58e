package app.geometry;

/** Orientation of three points in the plane. */
public final class Orientation {
    private Orientation() {
    }

    /**
     * The z of the cross product (c - b) x (a - b), given cross = (c.x - b.x) * (a.y - b.y) and
     * dy = c.y - b.y: negative when a, b, c turn the other way.
     */
    public static float signedArea(float ax, float bx, float dy, float cross) {
        return cross - dy * (ax - bx);
    }
}
