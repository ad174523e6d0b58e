/*
 * Sends a confirmed rights change for a member of the channel chatId, as either a
 * channels.editBanned request carrying banned rights or a channels.editAdmin request carrying
 * admin rights and a rank. A failed reply shows a bulletin on this screen, and a successful reply
 * changes nothing here.
 */
package org.telegram.ui;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

/**
 * A chat's members screen: mode 1 lists admins, others the members; a confirmed change of a
 * member's rights is sent from here.
 */
public class ParticipantsActivity extends BaseFragment {
    public final long chatId;
    public final int mode;

    public ParticipantsActivity(long chatId, int mode) {
        this.chatId = chatId;
        this.mode = mode;
    }

    /**
     * Gives the user admin rights (with a title, rank) or, for type 1 without admin rights, the
     * banned rights; an error shows as a bulletin.
     */
    public void applyRights(long userId, TLObject participant, TLRPC.TL_chatAdminRights adminRights,
            TLRPC.TL_chatBannedRights bannedRights, String rank, boolean canEdit, int type, boolean delayed) {
        MessagesController controller = MessagesController.getInstance(currentAccount);
        TLRPC.Chat chat = controller.getChat(chatId);
        // The ban path is taken only when no admin rights are given, type is 1 and banned rights
        // exist; every other combination falls through to the admin path.
        if (chat != null && adminRights == null && type == 1 && bannedRights != null) {
            TLRPC.TL_channels_editBanned bannedRequest = new TLRPC.TL_channels_editBanned();
            bannedRequest.channel = controller.getInputChannel(chat);
            bannedRequest.participant = controller.getInputPeer(userId);
            bannedRequest.banned_rights = bannedRights;
            ConnectionsManager.getInstance(currentAccount).sendRequest(bannedRequest, (response, error) -> {
                if (error != null) {
                    // The bulletin is posted to the UI thread because it is built from inside the
                    // request's callback.
                    org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> BulletinFactory.of(this).showForError(error, false));
                }
            });
            // This return keeps the admin request from also being sent.
            return;
        }
        // A missing chat or null admin rights, such as type 1 without banned rights, sends
        // nothing.
        if (chat == null || adminRights == null) {
            return;
        }
        TLRPC.TL_channels_editAdmin request = new TLRPC.TL_channels_editAdmin();
        request.channel = controller.getInputChannel(chat);
        request.user_id = controller.getInputUser(userId);
        request.admin_rights = adminRights;
        // When no rank is given, the rank field gets an empty string.
        request.rank = rank != null ? rank : "";
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (error != null) {
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> BulletinFactory.of(this).showForError(error, false));
            }
        });
    }
}
