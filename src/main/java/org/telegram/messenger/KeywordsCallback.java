package org.telegram.messenger;

import java.util.ArrayList;

/** Told of the emoji keywords found for a search in a language. */
public interface KeywordsCallback {
    void onKeywords(String language, ArrayList<Object> results);
}
