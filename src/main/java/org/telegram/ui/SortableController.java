package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter side of a sortable section (host): it shows a row's move. */
public class SortableController {
    public final Object host;
    public RecyclerView.Adapter adapter;

    public SortableController(Object host) {
        this.host = host;
    }

    public void notifyItemMoved(int from, int to) {
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }
}
