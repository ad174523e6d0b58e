/*
 * STAND-IN for an image loader's request under the app's shrunk name (no served artifact carries
 * it): e completes it with the bitmap and the source it came from.
 */
package f6;

import android.graphics.Bitmap;

public class h {
    public Bitmap bitmap;
    public int source;

    public void e(Bitmap bitmap, int source) {
        this.bitmap = bitmap;
        this.source = source;
    }
}
