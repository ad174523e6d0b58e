package org.telegram.messenger;

import android.content.Context;

import java.io.File;

/** Empties the app's cache folder of what is stale: the files last changed before this start. */
public final class CacheCleaner {
    public static final CacheCleaner instance = new CacheCleaner();
    /** When the app started (ms); ApplicationLoader sets it. */
    public volatile long startedAt = Long.MAX_VALUE;

    public void clear() {
        Context context = ApplicationLoader.applicationContext;
        if (context != null) {
            delete(context.getCacheDir(), false);
        }
    }

    private void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        // A folder goes only when it is empty and stale itself.
        if (self && file.lastModified() < startedAt && (children == null || file.list().length == 0) && !file.delete()) {
            FileLog.d("cache file not deleted: " + file);
        }
    }
}
