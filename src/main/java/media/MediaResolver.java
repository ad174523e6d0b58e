package media;

import android.net.Uri;

import concurrent.CachedMedia;
import mediasource.MediaSource;

/** Loads a media item's bitmap from bytes, a uri or the item's metadata. */
public interface MediaResolver {
    CachedMedia decodeBitmap(byte[] data);

    CachedMedia loadBitmap(Uri uri);

    CachedMedia loadBitmapFromMetadata(MediaSource source);
}
