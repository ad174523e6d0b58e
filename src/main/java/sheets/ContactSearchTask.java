/*
 * Filters a contact list against a query and reports the matches tagged with a search id, so the
 * receiving BatchState can discard answers of searches it has since replaced. The constructor
 * captures every input, and run does the matching once before passing the result list on through
 * e3.
 */
package sheets;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;

import search.BatchState;

/**
 * Finds the account's contacts whose name or username holds the query, off the main thread, and
 * hands them to the search on the main thread under the search's id.
 */
public final class ContactSearchTask implements Runnable {
    private final BatchState state;
    private final String query;
    private final int searchId;
    /**
     * This is a raw list, and run casts each element to TLRPC.TL_contact, so any other type here
     * fails with ClassCastException.
     */
    private final ArrayList contacts;
    private final int account;
    private final int mode;

    public ContactSearchTask(BatchState state, String query, int searchId, ArrayList contacts, int account, int mode) {
        this.state = state;
        this.query = query;
        this.searchId = searchId;
        this.contacts = contacts;
        this.account = account;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null query counts as empty, and Locale.ROOT keeps the lowercasing independent of the
        // device language.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        ArrayList<TLRPC.User> found = new ArrayList<>();
        // An empty query finds nothing but still reports an empty list, so the search's earlier
        // contacts are cleared.
        if (!q.isEmpty()) {
            MessagesController controller = MessagesController.getInstance(account);
            for (Object item : contacts) {
                TLRPC.User user = controller.getUser(((TLRPC.TL_contact) item).user_id);
                // Contacts whose user is not loaded in the controller are skipped.
                if (user == null) {
                    continue;
                }
                String name = UserObject.getUserName(user).toLowerCase(Locale.ROOT);
                String username = user.username == null ? "" : user.username.toLowerCase(Locale.ROOT);
                // The display name matches anywhere but the username only as a prefix: query "an"
                // finds "Diana" by name, yet not username "dan".
                if (name.contains(q) || username.startsWith(q)) {
                    found.add(user);
                }
            }
        }
        // searchId goes along so that BatchState.onContactsFound ignores this list when a newer
        // search has begun since.
        AndroidUtilities.e3(() -> state.onContactsFound(searchId, found));
    }
}
