package org.telegram.messenger;

import java.util.ArrayList;

/** Handed the suggestions found for a query (null when none). */
public interface SuggestionsCallback {
    void onSearchResults(String query, ArrayList results);
}
