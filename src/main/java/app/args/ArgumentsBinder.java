package app.args;

import org.telegram.messenger.DialogObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;

/**
 * Binds a peer to a chat screen before it opens: the screen's arguments, and the dialog it shows,
 * name the peer's dialog (a channel's is its negated id).
 */
public final class ArgumentsBinder {
    private ArgumentsBinder() {
    }

    public static void attach(ChatActivity chat, TLRPC.InputPeer peer) {
        long dialogId = DialogObject.getPeerDialogId(peer);
        if (chat.getArguments() != null) {
            chat.getArguments().putLong("dialog_id", dialogId);
        }
        chat.dialogId = dialogId;
    }
}
