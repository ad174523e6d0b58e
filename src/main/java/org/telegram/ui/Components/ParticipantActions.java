package org.telegram.ui.Components;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

/** What can be done to a member of a channel or supergroup (chat) from the members list: ban or unban. */
public class ParticipantActions {
    public final int currentAccount;
    public final TLRPC.Chat chat;

    public ParticipantActions(int currentAccount, TLRPC.Chat chat) {
        this.currentAccount = currentAccount;
        this.chat = chat;
    }

    /** Bans the member (a user or a chat, by peer id) from viewing the chat, or lifts the ban. */
    public void setBanned(long peerId, boolean banned) {
        MessagesController controller = MessagesController.getInstance(currentAccount);
        TLRPC.TL_channels_editBanned request = new TLRPC.TL_channels_editBanned();
        request.channel = MessagesController.getInputChannel(chat);
        request.participant = controller.getInputPeer(peerId);
        request.banned_rights = new TLRPC.TL_chatBannedRights();
        request.banned_rights.view_messages = banned;
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                controller.processUpdates((TLRPC.Updates) response, false);
            }
        });
    }
}
