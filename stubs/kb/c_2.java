/*
 * Stand-in for the barcode library's format failure under the name this code uses (the QR reading
 * below hands on to ZXing, com.google.zxing:core, for the real work).
 */
package kb;

public final class c_2 extends Exception {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
        super(null, null, false, false);
    }

    /** The shared instance; it carries no stack trace. */
    public static c_2 a() {
        return INSTANCE;
    }
}
