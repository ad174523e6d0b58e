/*
 * Looks up the chat by id in messagesController and edits its unread fields in place.
 */
package chats;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;

/** Marks a chat read (when it is unread) or unread (when it is read). */
public class MarkReadAction implements Runnable {
    public final ChatListFragment fragment;
    public final boolean unread;
    public final long dialogId;
    public final MessagesController messagesController;
    public final int kind;

    public MarkReadAction(ChatListFragment fragment, boolean unread, long dialogId, MessagesController messagesController, int kind) {
        this.fragment = fragment;
        this.unread = unread;
        this.dialogId = dialogId;
        this.messagesController = messagesController;
        this.kind = kind;
    }

    @Override
    public void run() {
        TLRPC.Dialog dialog = messagesController.getDialog(dialogId);
        // When the chat is not loaded in the controller, nothing changes.
        if (dialog == null) {
            return;
        }
        // Marking read clears both the count and the mark. Marking unread only sets the mark and
        // leaves the count as it was.
        if (unread) {
            dialog.unread_count = 0;
            dialog.unread_mark = false;
        } else {
            dialog.unread_mark = true;
        }
    }
}
