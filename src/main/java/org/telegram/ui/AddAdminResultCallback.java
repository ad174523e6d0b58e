/*
 * parseRights turns the rights text into TL_chatAdminRights, and run sends a channels.editAdmin
 * request for the user in the chat. A failed request shows the error text as a long toast. The
 * picker, if one was given, closes straight after sending, without waiting for the reply.
 */
package org.telegram.ui;

import android.widget.Toast;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

/**
 * Runs once a bot was added to a chat from a "startgroup" link: it gives the bot the admin rights
 * the link asked for (names such as "change_info+ban_users"), then closes the chat picker.
 */
public final class AddAdminResultCallback implements Runnable {
    public final LaunchActivity activity;
    public final String botStart;
    public final String adminRights;
    public final int account;
    public final TLRPC.Chat chat;
    public final DialogsPickerFragment picker;
    public final TLRPC.User user;
    public final long dialogId;

    public AddAdminResultCallback(LaunchActivity activity, String botStart, String adminRights, int account, TLRPC.Chat chat,
                                  DialogsPickerFragment picker, TLRPC.User user, long dialogId) {
        this.activity = activity;
        this.botStart = botStart;
        this.adminRights = adminRights;
        this.account = account;
        this.chat = chat;
        this.picker = picker;
        this.user = user;
        this.dialogId = dialogId;
    }

    /** The rights named in text, separated by '+', spaces or commas; unknown names are skipped. */
    public static TLRPC.TL_chatAdminRights parseRights(String text) {
        TLRPC.TL_chatAdminRights rights = new TLRPC.TL_chatAdminRights();
        // Null text gives rights with no flag set.
        if (text == null) {
            return rights;
        }
        // The pattern splits on each single '+', space or comma, so "a, b" yields an empty piece
        // between them. Empty and unknown pieces fall to default and set nothing. For example,
        // "change_info+ban_users" sets change_info and ban_users only.
        for (String name : text.split("[+ ,]")) {
            switch (name) {
                case "add_admins" -> rights.add_admins = true;
                case "change_info" -> rights.change_info = true;
                // Both names set the same ban_users flag.
                case "ban_users", "restrict_members" -> rights.ban_users = true;
                case "invite_users" -> rights.invite_users = true;
                case "delete_messages" -> rights.delete_messages = true;
                case "manage_linked_peers" -> rights.manage_linked_peers = true;
                default -> {
                }
            }
        }
        return rights;
    }

    @Override
    public void run() {
        // Null or empty rights text skips the request entirely, but the picker below still closes.
        if (adminRights != null && !adminRights.isEmpty()) {
            MessagesController hub = MessagesController.getInstance(account);
            TLRPC.TL_channels_editAdmin request = new TLRPC.TL_channels_editAdmin();
            request.channel = hub.getInputChannel(chat);
            request.user_id = hub.getInputUser(user);
            request.admin_rights = parseRights(adminRights);
            request.rank = "";
            ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> {
                // A Toast must be shown on the UI thread, so the toast is posted there; a success
                // shows nothing.
                if (error != null && activity != null) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, error.text, Toast.LENGTH_LONG).show());
                }
            });
        }
        // The picker closes as soon as the request is sent, not once its reply arrives.
        if (picker != null) {
            picker.finishFragment();
        }
    }
}
