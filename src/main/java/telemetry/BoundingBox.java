/*
 * Stores a box by its four edges; the constructor does not check that left ≤ right or top ≤
 * bottom.
 */
package telemetry;

/** A detected object's box in image pixels. */
public final class BoundingBox {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BoundingBox(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
