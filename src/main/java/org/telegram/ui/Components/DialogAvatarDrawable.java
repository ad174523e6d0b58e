package org.telegram.ui.Components;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/** The placeholder avatar of a dialog (a user for a positive id, a chat for a negative one). */
public class DialogAvatarDrawable extends AvatarDrawable {
    public final long dialogId;

    public DialogAvatarDrawable(long dialogId) {
        super();
        this.dialogId = dialogId;
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        if (dialogId >= 0) {
            TLRPC.User user = controller.getUser(dialogId);
            if (user != null) {
                setInfo(user);
            }
        } else {
            TLRPC.Chat chat = controller.getChat(-dialogId);
            if (chat != null) {
                setInfo(chat);
            }
        }
    }
}
