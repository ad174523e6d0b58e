/*
 * Stand-in for the barcode library's bit matrix under the name this code uses: a = width,
 * b = height, set bits are dark modules. It holds a ZXing BitMatrix.
 */
package lb;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    public final int a;
    public final int b;
    public final BitMatrix bits;

    public b_2(int width, int height) {
        this(new BitMatrix(width, height));
    }

    public b_2(BitMatrix bits) {
        this.bits = bits;
        this.a = bits.getWidth();
        this.b = bits.getHeight();
    }

    /** Whether the bit at (x, y) is set. */
    public boolean b(int x, int y) {
        return bits.get(x, y);
    }

    /** Sets the bit at (x, y). */
    public void c(int x, int y) {
        bits.set(x, y);
    }

    /** Flips the bit at (x, y). */
    public void a(int x, int y) {
        bits.flip(x, y);
    }
}
