package frames;

import android.graphics.Bitmap;

/** An image handed to a detector: its format (an ImageFormat value, or -1 for a bitmap) and, for -1, the bitmap. */
public final class FrameImage {
    public final int format;
    public final Bitmap bitmap;

    public FrameImage(Bitmap bitmap) {
        this.format = -1;
        this.bitmap = bitmap;
    }

    public FrameImage(int format) {
        this.format = format;
        this.bitmap = null;
    }
}
