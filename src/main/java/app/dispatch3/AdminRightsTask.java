package app.dispatch3;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.hx;
import org.telegram.ui.wv0;

/**
 * Applies the rights set in the admin-rights editor: channels.editAdmin for the user in the
 * editor's chat, then the editor and the chat picker that led to it close. Without a known chat
 * nothing is sent, and the screens still close.
 */
public final class AdminRightsTask implements Runnable {
    public final wv0 editor;
    public final long userId;
    public final TLRPC.TL_chatAdminRights rights;
    public final String rank;
    public final boolean isAdd;
    public final hx picker;

    public AdminRightsTask(wv0 editor, long userId, TLRPC.TL_chatAdminRights rights, String rank, boolean isAdd, hx picker) {
        this.editor = editor;
        this.userId = userId;
        this.rights = rights;
        this.rank = rank;
        this.isAdd = isAdd;
        this.picker = picker;
    }

    @Override
    public void run() {
        int account = editor.getCurrentAccount();
        MessagesController controller = MessagesController.r1(account);
        TLRPC.Chat chat = controller.getChat(editor.chatId);
        if (chat != null) {
            TLRPC.TL_channels_editAdmin request = new TLRPC.TL_channels_editAdmin();
            request.channel = MessagesController.getInputChannel(chat);
            request.user_id = controller.getInputUser(userId);
            request.admin_rights = rights;
            request.rank = rank == null ? "" : rank;
            ConnectionsManager.getInstance(account).sendRequest(request, null);
        }
        editor.finishFragment();
        if (picker != null) {
            picker.removeSelfFromStack();
        }
    }
}
