/*
 * Builds and shows one confirmation dialog for moving a gift that is already pending to another
 * chat. It looks up the pending recipient's name through the account's MessagesController and
 * fills the localized text with the gift title and that name. The caller's onReplace runs only
 * from the positive button, and nothing is kept between calls.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;
import org.zenlygram.android.R;

/** Alerts about gifts. */
public final class GiftAlerts {
    /**
     * Private and empty, so the class is only used through its static method.
     */
    private GiftAlerts() {
    }

    /**
     * The gift is already on its way to pendingDialogId: asks whether to send it to the new chat
     * instead; onReplace runs when the user agrees.
     */
    public static void showReplaceDialog(Context context, ThemeResourceProvider resourcesProvider, int account, TL_stars.StarGift gift, long pendingDialogId, Runnable onReplace) {
        MessagesController controller = MessagesController.getInstance(account);
        String chatName;
        // The sign picks the kind of recipient: zero or above is a user id, below zero a chat
        // whose id is the negation, so -123 looks up chat 123.
        if (pendingDialogId >= 0) {
            TLRPC.User user = controller.getUser(pendingDialogId);
            chatName = user == null ? "" : UserObject.getUserName(user);
        } else {
            TLRPC.Chat chat = controller.getChat(-pendingDialogId);
            // A missing user or chat, or a chat without a title, yields an empty name, so
            // formatString always gets two strings: the title first, then the chat name.
            chatName = chat == null || chat.title == null ? "" : chat.title;
        }
        String title = gift == null || gift.title == null ? "" : gift.title;
        new AlertDialog.Builder(context, resourcesProvider)
                .setTitle(LocaleController.getString(R.string.GiftTransferReplaceTitle))
                .setMessage(LocaleController.formatString(null, null, R.string.GiftTransferReplaceText, title, chatName))
                .setPositiveButton(LocaleController.getString(R.string.GiftTransferReplace), new q1_2() {
                    @Override
                    public void i(AlertDialog dialog, int which) {
                        // onReplace must not be null, since it is run without a check when the
                        // button is tapped.
                        onReplace.run();
                    }
                })
                .setNegativeButton(LocaleController.getString(R.string.Cancel), null)
                .show();
    }
}
