package org.telegram.messenger;

/** A photo or video picked from the gallery or a file, with the edits made to it before sending. */
public class PhotoEntry {
    public int imageId;
    public String path;
    public int orientation;
    public boolean isVideo;
    public int width;
    public int height;
    public CharSequence caption;
    /** A still image (not a video), and whether it plays in the viewer. */
    public boolean isImage;
    public boolean playable;

    public PhotoEntry(int imageId, String path, int orientation, boolean isVideo, int width, int height) {
        this.imageId = imageId;
        this.path = path;
        this.orientation = orientation;
        this.isVideo = isVideo;
        this.width = width;
        this.height = height;
        this.isImage = !isVideo;
        this.playable = isVideo;
    }

    /** Whether the entry can be picked: it needs a file to send. */
    public boolean isSelectable(Object filter) {
        return path != null;
    }
}
