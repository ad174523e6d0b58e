package org.telegram.ui.web;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * What the in-app browser keeps: the texts searched for from its address bar (newest first, at
 * most 50) and the bookmarked pages, in prefs "web_browser".
 */
public final class BrowserLauncher {
    private static final int MAX_HISTORY = 50;

    private BrowserLauncher() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("web_browser", Context.MODE_PRIVATE);
    }

    private static List<String> read(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); ++i) {
                list.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private static void write(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /** A search is remembered first in the history; an earlier copy of it is dropped. */
    public static void rememberQuery(Context context, String query) {
        List<String> history = read(context, "history");
        history.remove(query);
        history.add(0, query);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        write(context, "history", history);
    }

    public static List<String> getHistory(Context context) {
        return read(context, "history");
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove("history").apply();
    }

    /** A page is bookmarked once. */
    public static void addBookmark(Context context, String url) {
        List<String> bookmarks = read(context, "bookmarks");
        if (url != null && !bookmarks.contains(url)) {
            bookmarks.add(0, url);
            write(context, "bookmarks", bookmarks);
        }
    }

    public static List<String> getBookmarks(Context context) {
        return read(context, "bookmarks");
    }
}
