/*
 * Stand-in for the barcode library's checksum failure under the name this code uses (the QR reading
 * below hands on to ZXing, com.google.zxing:core, for the real work).
 */
package kb;

public final class a_2 extends Exception {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
        super(null, null, false, false);
    }

    /** The shared instance; it carries no stack trace. */
    public static a_2 a() {
        return INSTANCE;
    }
}
