/*
 * Stand-in for the vision library's QR code detector (Google's barcode API is not served on Maven
 * Central). It hands the reading to ZXing (com.google.zxing:core): the frame's bitmap is read as
 * luminance, binarized and searched for one QR code.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.telegram.ui.Components.FrameInput;

public class CodeDetector {
    /** Whether the detector can run: the reader needs nothing to be downloaded. */
    public static class Engine {
        public boolean isReady() {
            return true;
        }
    }

    public final Engine engine = new Engine();
    private final QRCodeReader reader = new QRCodeReader();

    /** The QR codes in the frame, by index: none or one. */
    public SparseArray<DetectedCode> detect(FrameInput input) {
        SparseArray<DetectedCode> found = new SparseArray<>();
        Bitmap bitmap = input.bitmap;
        if (bitmap == null) {
            return found;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[points == null ? 0 : points.length];
            for (int i = 0; i < corners.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            found.put(0, new DetectedCode(result.getText(), corners));
        } catch (ReaderException e) {
            // No readable code in this frame.
        } finally {
            reader.reset();
        }
        return found;
    }
}
