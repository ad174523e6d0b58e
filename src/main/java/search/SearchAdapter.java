package search;

import android.view.View;

import java.util.ArrayList;

/**
 * The search list of the chat list: sponsored peers shown for a query, the recent searches kept in
 * the account's search_recent table, and the row that is highlighted for a moment (DispatchTask
 * 26-28). refresh tells the list to redraw.
 */
public class SearchAdapter {
    public final int currentAccount;
    public final ArrayList<Object> sponsoredPeers = new ArrayList<>();
    public int sponsoredRequestId;
    public boolean highlightPending;
    public View highlightView;
    public Runnable onChanged;

    public SearchAdapter(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    public void refresh() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
