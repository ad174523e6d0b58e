/*
 * Stand-in for the barcode library's binarizer under the name this code uses: it turns an image
 * into dark and light modules through ZXing's hybrid binarizer.
 */
package lb;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

public class e_2 {
    public final HybridBinarizer binarizer;

    public e_2(LuminanceSource source) {
        this.binarizer = new HybridBinarizer(source);
    }

    /** The dark/light matrix of the image. */
    public b_2 a() throws NotFoundException {
        return new b_2(binarizer.getBlackMatrix());
    }
}
