/*
 * Single-method contract turning a Bitmap into some result object.
 */
package app.drawing2;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Object transform(Bitmap bitmap);
}
