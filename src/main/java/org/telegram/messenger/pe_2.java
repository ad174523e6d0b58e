package org.telegram.messenger;

/**
 * A picture or video of the device's gallery: its album (bucket), id, date, file, rotation,
 * length in seconds for a video, size; and what editing left: the edited picture (g), its saved
 * thumbnail (c), the mirroring (K) and whether a video was edited (d()).
 */
public class pe_2 {
    public final int bucketId;
    public final int C;
    public final long dateTaken;
    public final String I;
    public final int J;
    public final int duration;
    public final boolean b;
    public final int width;
    public final int height;
    public final long size;
    public String g;
    public String c;
    public int K;
    public boolean edited;

    public pe_2(int bucketId, int imageId, long dateTaken, String path, int orientation, int duration, boolean isVideo, int width, int height, long size) {
        this.bucketId = bucketId;
        this.C = imageId;
        this.dateTaken = dateTaken;
        this.I = path;
        this.J = orientation;
        this.duration = duration;
        this.b = isVideo;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    /** Whether the video was edited, so that its preview is its saved thumbnail, not a frame. */
    public boolean d() {
        return edited;
    }
}
