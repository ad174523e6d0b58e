package scanner;

import com.google.android.gms.internal.vision.t2_2;

/** Holds the barcode detector a QR scanner reads its frames with. */
public final class DetectorHolder {
    public final t2_2 detector;

    public DetectorHolder(t2_2 detector) {
        this.detector = detector;
    }
}
