package app.media.cache;

import app.media.MediaSource;

import java.io.File;

import org.telegram.messenger.ri;

/**
 * Only the file is fixed at construction; every other field is public and assigned afterwards.
 */
public final class CacheEntry {
    public long dialogId;
    public long size;
    public int type;
    public MediaSource source;
    public ri fileInfo;
    public int priority;
    public int index;
    public final File file;

    public CacheEntry(File filetoUse) {
        this.file = filetoUse;
    }
}
