/*
 * Stand-in for the barcode library's QR version under the name this code uses: a = the version
 * number, b = the centres of its alignment patterns. The table comes from ZXing's Version.
 */
package pb;

import com.google.zxing.qrcode.decoder.Version;

public class e_2 {
    /** The 18-bit version information word of versions 7 to 40 (version, then its BCH code). */
    public static final int[] e = new int[34];

    static {
        for (int version = 7; version <= 40; version++) {
            int remainder = version << 12;
            for (int bit = 17; bit >= 12; bit--) {
                if ((remainder & (1 << bit)) != 0) {
                    remainder ^= 0x1F25 << (bit - 12);
                }
            }
            e[version - 7] = (version << 12) | remainder;
        }
    }

    public final int a;
    public final int[] b;

    private e_2(int a, int[] b) {
        this.a = a;
        this.b = b;
    }

    /** The version with this number, 1 to 40; another number throws IllegalArgumentException. */
    public static e_2 c(int number) {
        Version version = Version.getVersionForNumber(number);
        return new e_2(version.getVersionNumber(), version.getAlignmentPatternCenters());
    }
}
