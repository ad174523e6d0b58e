package org.telegram.ui.web;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/**
 * The in-app browser's settings: searchUrl is the search engine's address that a query is
 * appended to, as prefs "web_browser" "search_url" sets it.
 */
public class WebConfig {
    private static final String DEFAULT_SEARCH_URL = "https://duckduckgo.com/?q=";
    private static WebConfig instance;
    public String searchUrl;

    public static WebConfig getInstance() {
        if (instance == null) {
            instance = new WebConfig();
            Context context = ApplicationLoader.applicationContext;
            instance.searchUrl = context == null ? DEFAULT_SEARCH_URL
                    : context.getSharedPreferences("web_browser", Context.MODE_PRIVATE).getString("search_url", DEFAULT_SEARCH_URL);
        }
        return instance;
    }
}
