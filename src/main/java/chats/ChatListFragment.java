package chats;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** A screen that lists chats: getDialog gives the chat at a list index (null outside the list). */
public abstract class ChatListFragment extends BaseFragment {
    public ChatListFragment() {
    }

    public ChatListFragment(android.os.Bundle args) {
        super(args);
    }

    public abstract TLRPC.Dialog getDialog(int index);

    /** The chat at a list position. */
    public TLRPC.Dialog getDialogAt(int position) {
        return getDialog(position);
    }
}
