/*
 * STAND-IN for an image loader's callback under the app's shrunk name (no served artifact carries
 * it): m is given the loaded bitmap.
 */
package f6;

import android.graphics.Bitmap;

public interface a_2 {
    void m(Bitmap bitmap);
}
