/*
 * Keeps one shortcut store per account index, created on first use, that holds the account's
 * quick-reply shortcuts. A rename changes the local shortcut when its id is found, and in every
 * case sends an edit request to the server through that account's connections manager.
 */
package app.callback;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** An account's quick-reply shortcuts; a rename is kept here and sent to the server. */
public class DraftStore {
    private static final DraftStore[] instances = new DraftStore[16];
    public final int account;
    public final ArrayList<DraftQuickReply> replies = new ArrayList<>();

    private DraftStore(int account) {
        this.account = account;
    }

    /**
     * The method is synchronized so two threads asking at once get the same instance; an index
     * outside 0 to 15 throws.
     */
    public static synchronized DraftStore getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new DraftStore(account);
        }
        return instances[account];
    }

    public DraftQuickReply find(int id) {
        for (DraftQuickReply reply : replies) {
            if (reply.id == id) {
                return reply;
            }
        }
        return null;
    }

    public void renameShortcut(int id, String name) {
        DraftQuickReply reply = find(id);
        if (reply != null) {
            reply.name = name;
        }
        // The request is sent even when no local shortcut has this id. No callback is given, so
        // the server's answer is not checked.
        TLRPC.TL_messages_editQuickReplyShortcut request = new TLRPC.TL_messages_editQuickReplyShortcut();
        request.shortcut_id = id;
        request.shortcut = name;
        ConnectionsManager.getInstance(account).sendRequest(request, null);
    }
}
