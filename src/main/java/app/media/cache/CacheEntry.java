/*
 * A mutable record for one cached file: the file is fixed at construction, and its dialog, size,
 * type code and other fields are filled in afterwards.
 */
package app.media.cache;

import app.media.MediaSource;

import java.io.File;

import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;

public final class CacheEntry {
    public long dialogId;
    public long size;
    public int type;
    public MediaSource source;
    public MessageObject fileInfo;
    public int priority;
    public int index;
    public final File file;

    public CacheEntry(File filetoUse) {
        this.file = filetoUse;
    }
}
