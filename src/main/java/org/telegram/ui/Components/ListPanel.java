package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A layout with a hint that goes away once it has been seen. As a reorderable list: order keeps
 * the items in their order, displayedItems what the rows show, and with a header row first.
 */
public class ListPanel extends FrameLayout {
    /** Items in an order that rows can be dragged into. */
    public static class Order {
        public final ArrayList<Object> items = new ArrayList<>();

        /** Takes the item at from out and puts it at to. */
        public void moveItem(int from, int to) {
            if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
                return;
            }
            items.add(to, items.remove(from));
        }
    }

    public View hintView;
    public final Order order = new Order();
    public final ArrayList<Object> displayedItems = new ArrayList<>();
    public GlassListView listView;
    public RecyclerView.Adapter adapter;
    public boolean hasHeader;

    public ListPanel(Context context) {
        super(context);
    }
}
