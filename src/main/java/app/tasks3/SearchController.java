package app.tasks3;

import app.search.SearchResultsAdapter;

/**
 * The search of a chat list (SearchTextWatcher kind 0): local and global searches, each run 400 ms
 * after the last edit; lastLocalQuery and lastGlobalQuery are the queries they last ran for.
 */
public class SearchController {
    public final int currentAccount;
    public final SearchResultsAdapter adapter = new SearchResultsAdapter();
    public final SearchRunnable localSearchRunnable = new SearchRunnable(this, false);
    public final SearchRunnable globalSearchRunnable = new SearchRunnable(this, true);
    public String query;
    public String lastLocalQuery;
    public String lastGlobalQuery;
    public boolean ignoreTextChanges;
    public boolean localSearchActive;
    public boolean globalSearchActive;

    public SearchController(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    public void resetLocalSearch() {
        lastLocalQuery = null;
        localSearchActive = false;
        adapter.results.clear();
    }

    public void resetGlobalSearch() {
        lastGlobalQuery = null;
        globalSearchActive = false;
    }
}
