package search;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;

/**
 * Searches the account's loaded users and chats by name. A query typed while a search runs waits
 * in pendingQuery (DispatchRunnable kind 16 runs it); searchToken tells the latest search from
 * older ones, whose results are dropped.
 */
public class LocalSearchAdapter {
    public final int currentAccount;
    public String pendingQuery;
    public int searchToken;
    public final ArrayList<Object> results = new ArrayList<>();
    public Runnable onResults;

    public LocalSearchAdapter(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    /** Searches for query as search token; with again, the same token may search once more. */
    public void search(int token, String query, boolean again) {
        if (token != searchToken) {
            return;
        }
        pendingQuery = null;
        if (!again) {
            searchToken++;
        }
        String q = query.trim().toLowerCase();
        results.clear();
        if (!q.isEmpty()) {
            MessagesController controller = AccountHub.getInstance(currentAccount);
            for (TLRPC.User user : controller.users.values()) {
                String name = ((user.first_name == null ? "" : user.first_name) + " " + (user.last_name == null ? "" : user.last_name)).toLowerCase();
                if (name.contains(q) || user.username != null && user.username.toLowerCase().contains(q)) {
                    results.add(user);
                }
            }
            for (TLRPC.Chat chat : controller.chats.values()) {
                if (chat.title != null && chat.title.toLowerCase().contains(q)) {
                    results.add(chat);
                }
            }
        }
        if (onResults != null) {
            onResults.run();
        }
    }
}
