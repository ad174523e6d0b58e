package app.cyrimex;

import org.telegram.tgnet.TLRPC;

/**
 * One media item of a media row, with its upload: the photo or document once uploaded (state 2) or
 * failed (state 3), its size, its local file and the progress so far, and whether it is hidden
 * behind a spoiler.
 */
public final class MediaBlock {
    public TLRPC.Photo photo;
    public TLRPC.Document document;
    public int state;
    public int width;
    public int height;
    public String path;
    public boolean uploaded;
    public float progress;
    public long progressCurrent;
    public long progressTotal;
    public boolean spoiler;
}
