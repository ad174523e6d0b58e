package mediasource;

import android.net.Uri;

/** Metadata of a media item: its artwork as a uri or as encoded bytes. */
public class MediaSource {
    public Uri artworkUri;
    public byte[] artworkData;
}
