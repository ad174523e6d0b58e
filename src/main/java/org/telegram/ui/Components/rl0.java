package org.telegram.ui.Components;

import app.search.HashtagSearchHelper;

/** The dialogs screen's search: d0 the hashtag post search, P runs a search for the query. */
public class rl0 {
    public HashtagSearchHelper d0;
    public String query;

    public void P(String query) {
        this.query = query;
    }
}
