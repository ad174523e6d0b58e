package org.telegram.ui.Components;

import android.view.View;

import java.util.ArrayList;

import app.animation.listeners.SuggestionsView;
import s4.g0_2;

/**
 * The suggestions for the typed text: the request whose answer is awaited, what it found for
 * which query, and the strip and list that show it. The found items cover the query's range.
 */
public class SuggestionsPanel {
    public int currentRequestId;
    /** 0 while nothing was searched, 1 once a search answered. */
    public int mode;
    public String lastQuery;
    public ArrayList results;
    public boolean noResults;
    public boolean collapsed;
    public SuggestionsView suggestionsView;
    public g0_2 adapter;
    public int offset;
    public int rangeStart;
    public int rangeEnd;

    /** Nothing was found: the strip goes and stays collapsed. */
    public void onNoResults() {
        collapsed = true;
        if (suggestionsView != null) {
            suggestionsView.setVisibility(View.GONE);
        }
    }

    /** New results come: the strip starts from its beginning. */
    public void prepare() {
        if (suggestionsView != null) {
            suggestionsView.scrollTo(0, 0);
        }
    }
}
