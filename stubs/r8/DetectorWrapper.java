/*
 * Stand-in for the vision library's detector handle under the app's shrunk name (the vision
 * library is not served on Maven Central): it holds the QR code detector made for the barcode
 * options, which reads frames through ZXing, until it is released.
 */
package r8;

import com.google.android.gms.internal.vision.t2_2;

import vision.CodeDetector;

public class DetectorWrapper {
    public final t2_2 source;
    public CodeDetector detector = new CodeDetector();

    public DetectorWrapper(t2_2 source) {
        this.source = source;
    }

    public void release() {
        detector = null;
    }
}
