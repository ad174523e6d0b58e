package search;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/**
 * One search of the chat list: the last query, whether messages are searched too (and within which
 * dialog, folder and dates), and the contacts found. Each search gets an id; results of an older
 * one are dropped (DispatchTask's default branch starts a search, sheets.ContactSearchTask answers).
 */
public class BatchState {
    /** Searches messages for a query. */
    public interface MessagesSearch {
        void searchMessages(String query, boolean fromStart, boolean global, long dialogId, int folderId, long minDate, long maxDate, int limit, int mode);
    }

    public String lastQuery;
    public boolean searchingMessages;
    public MessagesSearch messagesSearch;
    public long searchDialogId;
    public int searchFolderId;
    public long searchMinDate;
    public long searchMaxDate;
    public boolean searching;
    public int nextSearchId;
    public int lastSearchId;
    public final ArrayList<TLRPC.User> foundContacts = new ArrayList<>();
    public Runnable onChanged;

    public void refresh() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    /** Takes the contacts found for a search; those of a search that was replaced are dropped. */
    public void onContactsFound(int searchId, ArrayList<TLRPC.User> users) {
        if (searchId != lastSearchId) {
            return;
        }
        searching = false;
        foundContacts.clear();
        foundContacts.addAll(users);
        refresh();
    }
}
