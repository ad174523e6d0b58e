package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

/** The rows of the user's usernames screen (list); it shows moves and changes of its rows. */
public class UsernamesFragment {
    public final UsernamesList list;
    public RecyclerView.Adapter adapter;

    public UsernamesFragment(UsernamesList list) {
        this.list = list;
    }

    public void notifyItemMoved(int from, int to) {
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }

    public void notifyItemChanged(int position, Object payload) {
        if (adapter != null) {
            adapter.notifyItemChanged(position, payload);
        }
    }
}
