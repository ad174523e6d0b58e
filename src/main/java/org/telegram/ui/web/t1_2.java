/*
 * Reads and writes a JSON array of {url, t} objects in the app's files directory. Loading fills a
 * local map, then merges it into cache.store on the UI thread and clears the cache's pending flag.
 * Saving copies cache.store's values on the calling thread and hands the file write to
 * Utilities.e.c.
 */
package org.telegram.ui.web;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

import app.tasks4.WebPageCache;

/**
 * The disk side of the browser's page cache (web_pages.json in the app's files): kind 1 loads it
 * off the UI thread and hands the pages to the cache, kind 0 writes the cache's pages back.
 */
public final class t1_2 implements Runnable {
    public final WebPageCache cache;
    public final int kind;

    public t1_2(WebPageCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    /**
     * Needs ApplicationLoader.applicationContext to be set, and both reading and writing use this
     * one path.
     */
    private static File file() {
        Context context = ApplicationLoader.applicationContext;
        return new File(context.getFilesDir(), "web_pages.json");
    }

    @Override
    public void run() {
        if (kind == 1) {
            HashMap<String, w1_2> loaded = new HashMap<>();
            try {
                File file = file();
                if (file.exists()) {
                    JSONArray pages = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    for (int i = 0; i < pages.length(); i++) {
                        JSONObject page = pages.getJSONObject(i);
                        // Entries are keyed by url, so a URL listed twice keeps the later entry's
                        // time.
                        loaded.put(page.getString("url"), new w1_2(page.getString("url"), page.getLong("t")));
                    }
                }
            } catch (Exception e) {
                // A read or parse error ends the loop but keeps the entries read so far, and those
                // are still merged. A missing file merges nothing.
                FileLog.e(e);
            }
            AndroidUtilities.runOnUIThread(() -> {
                HashMap pages = (HashMap) cache.store;
                for (w1_2 page : loaded.values()) {
                    // Pages already in the cache are kept, not overwritten. For example, a cached
                    // example.com at t=9 stays when the file holds it at t=5.
                    if (!pages.containsKey(page.url)) {
                        pages.put(page.url, page);
                    }
                }
                cache.loaded = true;
                cache.pending = false;
            });
        } else {
            cache.scheduled = false;
            // The values are copied into a list here, so the write does not walk the map itself.
            ArrayList<w1_2> pages = new ArrayList<>(((HashMap<String, w1_2>) cache.store).values());
            Utilities.e.c(() -> {
                try {
                    JSONArray array = new JSONArray();
                    for (w1_2 page : pages) {
                        array.put(new JSONObject().put("url", page.url).put("t", page.a));
                    }
                    // The whole file is replaced by the current pages.
                    try (FileOutputStream out = new FileOutputStream(file())) {
                        out.write(array.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                }
            });
        }
    }
}
