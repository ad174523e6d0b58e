/*
 * Stand-in for the barcode library's binary bitmap under the name this code uses: b is the
 * binarizer, c the matrix it made, filled in on first use.
 */
package ji;

public class g_2 {
    public Object b;
    public Object c;

    public g_2(lb.e_2 binarizer) {
        this.b = binarizer;
    }
}
