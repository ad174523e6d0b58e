/*
 * Shows a dialog's avatar from the selected account: a non-negative dialog id is looked up as a
 * user and a negative one as a chat. If the lookup does not yield a TLObject, the placeholder
 * drawable is shown instead.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

/** The avatar of a dialog: the user's or chat's photo, the placeholder until it loads. */
public class DialogAvatarView extends BackupImageView {
    public long dialogId;

    public DialogAvatarView(Context context) {
        super(context);
    }

    public void setDialog(long dialogId, DialogAvatarDrawable placeholder) {
        this.dialogId = dialogId;
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        // For example, dialog id -123 is looked up as chat 123.
        Object peer = dialogId >= 0 ? controller.getUser(dialogId) : controller.getChat(-dialogId);
        if (peer instanceof org.telegram.tgnet.TLObject) {
            setForUserOrChat((org.telegram.tgnet.TLObject) peer, placeholder);
        } else {
            setImageDrawable(placeholder);
        }
    }
}
