/*
 * Stand-in for the barcode library's decoder result under the name this code uses: a, the
 * structured-append parity; b, its sequence number; c, the symbology modifier; d, the text;
 * e, the byte segments; f, the error-correction level; g, the errors corrected; h, other data.
 */
package c2;

public class r_2 {
    public int a = -1;
    public int b = -1;
    public int c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
