package app.imaging;

import android.graphics.Bitmap;

/** One subject found in a photo: where it lies (in the photo's pixels) and its mask, of that size. */
public final class SegmentRegion {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public SegmentRegion(int x, int y, int width, int height, Bitmap bitmap) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
}
