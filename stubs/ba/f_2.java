/*
 * Stand-in for a marker the barcode reader attaches to a result; kind 20 marks a QR code that was
 * read mirrored.
 */
package ba;

public class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
