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

    /** The list's bar, which its view fills as its own (actionBar); the layout shows it above the list. */
    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    @Override
    public org.telegram.ui.ActionBar.ActionBar createActionBar(android.content.Context context) {
        return actionBar = super.createActionBar(context);
    }

    public abstract TLRPC.Dialog getDialog(int index);

    /** The chat at a list position. */
    public TLRPC.Dialog getDialogAt(int position) {
        return getDialog(position);
    }
}
