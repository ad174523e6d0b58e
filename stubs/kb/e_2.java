/*
 * Stand-in for the barcode library's not-found failure under the name this code uses (the QR reading
 * below hands on to ZXing, com.google.zxing:core, for the real work).
 */
package kb;

public final class e_2 extends Exception {
    private static final e_2 INSTANCE = new e_2();

    private e_2() {
        super(null, null, false, false);
    }

    /** The shared instance; it carries no stack trace. */
    public static e_2 a() {
        return INSTANCE;
    }
}
