package app.legacyimport;

import app.tasks3.SelectorView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Kind 13, run on the storage queue: loads the members of a chat that a story privacy page is
 * picking. The local store keeps no member lists to read back, so the chat's full info is asked
 * of the server; its users are put in storage and, if the page still waits for this chat, the
 * members are picked. The progress dialog goes away either way.
 */
public final class DispatchTask implements Runnable {
    public final SelectorView selector;
    public final TLRPC.Chat chat;
    public final MessagesStorage storage;
    public final long chatId;
    public final int kind;

    public DispatchTask(SelectorView selector, TLRPC.Chat chat, MessagesStorage storage, long chatId, int kind) {
        this.selector = selector;
        this.chat = chat;
        this.storage = storage;
        this.chatId = chatId;
        this.kind = kind;
    }

    @Override
    public void run() {
        TLObject request;
        if (ChatObject.isChannel(chat)) {
            TLRPC.TL_channels_getFullChannel channelRequest = new TLRPC.TL_channels_getFullChannel();
            channelRequest.channel = MessagesController.getInputChannel(chat);
            request = channelRequest;
        } else {
            TLRPC.TL_messages_getFullChat chatRequest = new TLRPC.TL_messages_getFullChat();
            chatRequest.chat_id = chatId;
            request = chatRequest;
        }
        int account = selector.sheet.currentAccount;
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> {
            TLRPC.TL_messages_chatFull full = response instanceof TLRPC.TL_messages_chatFull ? (TLRPC.TL_messages_chatFull) response : null;
            if (full != null) {
                storage.putUsers(full.users, full.chats, true, true);
            }
            AndroidUtilities.runOnUIThread(() -> {
                if (selector.loadingChatId != chatId) {
                    return;
                }
                if (full != null && full.full_chat != null && full.full_chat.participants != null) {
                    MessagesController.getInstance(account).putUsers(full.users, false);
                    selector.selectChatMembers(chatId, full.full_chat.participants);
                } else if (selector.progressDialog != null) {
                    selector.progressDialog.dismiss();
                    selector.progressDialog = null;
                }
            });
        });
    }
}
