package concurrent;

import android.graphics.Bitmap;

/** A bitmap a media resolver produced, or null when it could not be had. */
public class CachedMedia {
    public final Bitmap bitmap;

    public CachedMedia(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
