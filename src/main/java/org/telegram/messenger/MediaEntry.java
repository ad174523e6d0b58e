package org.telegram.messenger;

/** A photo or video of the device's gallery, as the attach sheet lists it: its id, file and kind. */
public class MediaEntry {
    public final int imageId;
    public final String path;
    public final boolean isVideo;

    public MediaEntry(int imageId, String path, boolean isVideo) {
        this.imageId = imageId;
        this.path = path;
        this.isVideo = isVideo;
    }
}
