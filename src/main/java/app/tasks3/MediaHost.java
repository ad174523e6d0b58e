package app.tasks3;

import java.util.ArrayList;

/** Holds the sticker sets loaded for a media panel: 0 when not loading. */
public final class MediaHost {
    public int loadingState;
    public ArrayList stickerDocs;
    /** The video file whose colour fields ColorInfoTask reads, and those fields once read. */
    public java.io.File file;
    public ColorInfo colorInfo;
}
