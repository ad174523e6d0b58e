package org.telegram.messenger;

import android.content.Context;

import java.io.File;

/** Empties the app's cache folder. */
public final class CacheCleaner {
    public static final CacheCleaner instance = new CacheCleaner();

    public void clear() {
        Context context = ApplicationLoader.applicationContext;
        if (context != null) {
            delete(context.getCacheDir(), false);
        }
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && !file.delete()) {
            FileLog.d("cache file not deleted: " + file);
        }
    }
}
