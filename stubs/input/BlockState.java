/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): an image handed to a detector, its format (an ImageFormat value, or -1 for a bitmap) and,
 * for -1, the bitmap.
 */
package input;

import android.graphics.Bitmap;

public class BlockState {
    public final int format;
    public final Bitmap bitmap;

    public BlockState(Bitmap bitmap) {
        this.format = -1;
        this.bitmap = bitmap;
    }
}
