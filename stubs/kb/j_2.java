/*
 * Stand-in for the barcode library's result point under the name this code uses: a point of the
 * image, a = x and b = y. It is a ZXing ResultPoint, so ZXing's detector can measure with it.
 */
package kb;

import com.google.zxing.ResultPoint;

public class j_2 extends ResultPoint {
    public final float a;
    public final float b;

    public j_2(float a, float b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }

    /** The distance between two points. */
    public static float a(j_2 p, j_2 q) {
        return ResultPoint.distance(p, q);
    }
}
