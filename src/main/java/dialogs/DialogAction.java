/*
 * When run, pushes a chat screen for dialogId, built by ChatOpener.create, on top of the stored
 * fragment.
 */
package dialogs;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatOpener;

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
        fragment.presentFragment(ChatOpener.create(dialogId));
    }
}
