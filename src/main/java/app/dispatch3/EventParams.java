/*
 * run only moves the answer onto the UI thread. There, onParticipant caches the returned users,
 * then stops on an error or on a member already denied viewing, and otherwise asks for
 * confirmation. The confirm button calls ban, which sends the edit and reports success or the
 * error in a bulletin on the chat.
 */
package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * The answer to the chat's member look-up before the message menu's Ban (kind 3): a member who is
 * not yet denied reading is banned after a confirmation (channels.editBanned); one already banned
 * gets a notice; an error shows its text.
 */
public final class EventParams implements org.telegram.tgnet.RequestDelegate {
    public final ChatActivity chatActivity;
    public final MessagesController controller;
    public final long userId;
    public final TLRPC.Chat chat;
    public final int kind;

    public EventParams(ChatActivity chatActivity, MessagesController controller, long userId, TLRPC.Chat chat, int kind) {
        this.chatActivity = chatActivity;
        this.controller = controller;
        this.userId = userId;
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> onParticipant(response, error));
    }

    private void onParticipant(TLObject response, TLRPC.TL_error error) {
        // An error, or any answer that is not a single participant, ends the flow with an error
        // bulletin.
        if (error != null || !(response instanceof TLRPC.TL_channels_channelParticipant)) {
            BulletinFactory.b0(chatActivity).createErrorBulletin(error).show();
            return;
        }
        TLRPC.TL_channels_channelParticipant answer = (TLRPC.TL_channels_channelParticipant) response;
        // The answer's users are cached first, so the getUser lookup below can find the member's
        // name.
        for (TLRPC.User user : answer.users) {
            controller.putUser(user, false);
        }
        TLRPC.ChannelParticipant member = answer.participant;
        // Only a banned entry whose rights deny viewing messages counts as already banned. A
        // member who is only barred from sending still goes on to the confirmation.
        if (member instanceof TLRPC.TL_channelParticipantBanned && member.banned_rights != null && member.banned_rights.view_messages) {
            BulletinFactory.b0(chatActivity).createErrorBulletin(LocaleController.getString(R.string.UserAlreadyBanned)).show();
            return;
        }
        // Without a parent activity there is nothing to build the dialog on, so the answer is
        // dropped silently.
        if (chatActivity.getParentActivity() == null) {
            return;
        }
        // The name is read once and used in both the confirmation text and the success bulletin.
        String name = UserObject.getUserName(controller.getUser(userId));
        AlertDialog.Builder builder = new AlertDialog.Builder(chatActivity.getParentActivity());
        builder.setTitle(LocaleController.getString(R.string.BanUser));
        builder.setMessage(LocaleController.formatString("BanUserConfirm", null, R.string.BanUserConfirm, name));
        builder.setPositiveButton(LocaleController.getString(R.string.BanUser), new org.telegram.ui.ActionBar.q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                ban(name);
            }
        });
        // Cancel has no listener, so it only closes the dialog and sends nothing.
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        chatActivity.showDialog(builder.alertDialog);
    }

    private void ban(String name) {
        TLRPC.TL_channels_editBanned request = new TLRPC.TL_channels_editBanned();
        request.channel = MessagesController.h1(chat);
        request.participant = controller.getInputPeer(userId);
        request.banned_rights = new TLRPC.TL_chatBannedRights();
        // Setting view_messages is the same right the check above tests, so a later Ban on this
        // member reports them as already banned.
        request.banned_rights.view_messages = true;
        request.banned_rights.send_messages = true;
        chatActivity.getConnectionsManager().sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // Only an Updates reply counts as success; its updates are applied before the
            // bulletin, and any other reply shows the error.
            if (response instanceof TLRPC.Updates) {
                controller.processUpdates((TLRPC.Updates) response, false);
                BulletinFactory.b0(chatActivity).createSimpleBulletin(LocaleController.formatString("UserBanned", null, R.string.UserBanned, name)).show();
            } else {
                BulletinFactory.b0(chatActivity).createErrorBulletin(error).show();
            }
        }));
    }
}
