/*
 * As the q1_2 button callback, it looks the chat up from the dialog id and adds the user to it
 * through MessagesController. It chains an AddAdminResultCallback that carries the rights text but
 * no bot start and no picker.
 */
package org.telegram.ui;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/** The confirm button of "add this bot to the chat?": adds it, then gives it the asked admin rights. */
public final class AddMembersConfirmListener implements q1_2 {
    public final LaunchActivity activity;
    public final long dialogId;
    public final int account;
    public final TLRPC.User user;
    public final String adminRights;

    public AddMembersConfirmListener(LaunchActivity activity, long dialogId, int account, TLRPC.User user, String adminRights) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.account = account;
        this.user = user;
        this.adminRights = adminRights;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        MessagesController hub = MessagesController.getInstance(account);
        // The dialog id is negated to get the chat id, so dialog -12345 looks up chat 12345.
        TLRPC.Chat chat = hub.getChat(-dialogId);
        hub.addUserToChat(chat, user, new AddAdminResultCallback(activity, null, adminRights, account, chat, null, user, dialogId));
    }
}
