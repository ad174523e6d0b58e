/*
 * Stand-in for the barcode library's QR bit-matrix parser under the name this code uses: b, the
 * sampled modules; a, whether they are read mirrored; c and d_2, the version and format read from
 * them. Reading the data is left to the decoder (org.telegram.ui.Components.QrCodeHelper), which
 * works on a copy, so the modules here are never unmasked.
 */
package ac;

public class o_2 {
    public Object b;
    public boolean a;
    public Object c;
    public Object d_2;

    /** Puts the data mask back: nothing to do, as the modules here are never unmasked. */
    public void u() {
    }

    /** Reads the version from the matrix's size. */
    public void t() {
        c = pb.e_2.c((((lb.b_2) b).b - 17) / 4);
    }

    /** The format information is read by the decoder itself; nothing is kept here. */
    public void s() {
        d_2 = null;
    }
}
