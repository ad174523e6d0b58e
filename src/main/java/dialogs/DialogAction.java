package dialogs;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

/** Kind 12: opens the chat. */
public class DialogAction implements Runnable {
    public final BaseFragment fragment;
    public final long dialogId;
    public final int kind;

    public DialogAction(BaseFragment fragment, long dialogId, int kind) {
        this.fragment = fragment;
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        if (dialogId > 0) {
            args.putLong("user_id", dialogId);
        } else {
            args.putLong("chat_id", -dialogId);
        }
        fragment.presentFragment(new ChatActivity(args));
    }
}
