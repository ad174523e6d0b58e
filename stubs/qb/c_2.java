/*
 * Stand-in for the barcode library's QR finder pattern under the name this code uses: its centre,
 * c the estimated module size and d how many rows confirmed it.
 */
package qb;

public class c_2 extends kb.j_2 {
    public final float c;
    public final int d;

    public c_2(float x, float y, float c, int d) {
        super(x, y);
        this.c = c;
        this.d = d;
    }
}
