package org.telegram.messenger;

import java.util.ArrayList;

/**
 * A picked file to put into a page or a message: its kind (0 a photo, 1 a video, any other a
 * document), path, size when compressed, its picture's size, and the edits to apply before
 * sending (entities); skipProcessing sends the file as it is.
 */
public class UploadRequest {
    public final int type;
    public final String path;
    public final long size;
    public final boolean compressed;
    public final int width;
    public final int height;
    public int extraA;
    public int extraB;
    public boolean skipProcessing;
    public ArrayList<MediaEntity> primaryEntities;
    public ArrayList<MediaEntity> fallbackEntities;

    public UploadRequest(int type, String path, long size, boolean compressed, int width, int height) {
        this.type = type;
        this.path = path;
        this.size = size;
        this.compressed = compressed;
        this.width = width;
        this.height = height;
    }
}
