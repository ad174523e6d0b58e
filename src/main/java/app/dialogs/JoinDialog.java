package app.dialogs;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

/** Asks before a chat that the user is not in is opened: its title; Join runs the opening. */
public class JoinDialog extends AlertDialog {

    public JoinDialog(Context context, TLRPC.Chat chat, Runnable onJoin) {
        super(context, 0);
        setTitle(chat != null ? chat.title : null);
        setMessage(LocaleController.getString(org.zenlygram.android.R.string.JoinChatConfirm));
        setPositiveButton(LocaleController.getString(org.zenlygram.android.R.string.JoinChat), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                onJoin.run();
            }
        });
        setNegativeButton(LocaleController.getString(org.zenlygram.android.R.string.Cancel), null);
    }
}
