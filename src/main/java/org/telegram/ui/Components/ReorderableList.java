package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list whose rows (ReorderItem) can be dragged into a new order: changed once moved, and task
 * saves the order a moment after the last drop.
 */
public class ReorderableList {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ReorderController reorder = new ReorderController();
    public final GlassListView listView;
    public final DelayedTask task;
    public RecyclerView.Adapter adapter;
    public boolean changed;

    public ReorderableList(GlassListView listView, DelayedTask task) {
        this.listView = listView;
        this.task = task;
    }

    public void notifyItemMoved(int from, int to) {
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }
}
