package taskviews;

import android.graphics.Bitmap;

/** An app icon choice and the preview made for it. */
public final class IconItem {
    public Bitmap previewBitmap;
}
