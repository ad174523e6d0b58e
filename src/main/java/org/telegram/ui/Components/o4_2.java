package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;

/** Simple alerts. */
public final class o4_2 {
    private o4_2() {
    }

    /**
     * Shows an alert: a title and subtitle, a message, and a positive button (with a negative one
     * when it has a text). The fragment shows it, where there is one.
     */
    public static AlertDialog2 N(Context context, BaseFragment fragment, CharSequence title, CharSequence subtitle, CharSequence message,
                                 CharSequence negativeText, int maxLines, CharSequence positiveText, ThemeResourceProvider resourcesProvider, q1_2 onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setTitle(title);
        builder.setSubtitle(subtitle);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositive);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog2 dialog = builder.create();
        if (fragment != null) {
            fragment.showDialog(dialog);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /** A confirm alert over the fragment (s0): onConfirm runs on the positive button, drawn red when red. */
    public static void s0(BaseFragment fragment, String title, String message, String positiveText, boolean red, Runnable onConfirm) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        AlertDialog dialog = L(fragment.getParentActivity(), fragment.getResourceProvider(), title, message, positiveText, onConfirm);
        fragment.showDialog(dialog);
        if (red && dialog.d(-1) instanceof android.widget.TextView) {
            ((android.widget.TextView) dialog.d(-1)).setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_text_RedBold, fragment.getResourceProvider()));
        }
    }

    /** A confirm alert, not yet shown (L): a Cancel button and a positive one that runs onConfirm. */
    public static AlertDialog L(Context context, ThemeResourceProvider resourcesProvider, String title, String message, String positiveText, Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
        builder.setNegativeButton(org.telegram.messenger.LocaleController.getString("Cancel"), null);
        return builder.create();
    }

    /**
     * The delete-or-leave alert of a chat (q): on confirm the callback hears whether the chat goes
     * for everyone (its creator deletes it) or is only left.
     */
    public static void q(BaseFragment fragment, boolean clear, org.telegram.tgnet.TLRPC.Chat chat, org.telegram.tgnet.TLRPC.User user, boolean secret,
                         boolean checkDeleteForAll, boolean canDeleteHistory, boolean forum, org.telegram.messenger.xq callback) {
        s0(fragment, org.telegram.messenger.LocaleController.getString("DeleteCommunityTitle"), org.telegram.messenger.LocaleController.getString("DeleteCommunityText"),
                org.telegram.messenger.LocaleController.getString("Delete"), true, () -> callback.d(chat != null && chat.creator));
    }
}
