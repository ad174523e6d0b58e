package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

/** The rows of a channel's usernames list (in view); it shows moves and changes of its rows. */
public class ChannelUsernamesFragment {
    public final ChannelUsernamesView view;
    public RecyclerView.Adapter adapter;

    public ChannelUsernamesFragment(ChannelUsernamesView view) {
        this.view = view;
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
