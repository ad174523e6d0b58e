/*
 * Stand-in for the barcode library's QR alignment pattern under the name this code uses: its
 * centre and estimated module size.
 */
package qb;

public class a_2 extends kb.j_2 {
    public final float c;

    public a_2(float x, float y, float c) {
        super(x, y);
        this.c = c;
    }
}
