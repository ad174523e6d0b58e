package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen whose options can be reordered; it shows a row's move. */
public class ReorderableFragment extends BaseFragment {
    public ReorderOptions options;
    public RecyclerView.Adapter adapter;

    public void notifyItemMoved(int from, int to) {
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }
}
