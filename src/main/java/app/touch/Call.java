package app.touch;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.DataSource;

/**
 * The rows of a reorderable list over a data source: isValid tells a row that holds an item;
 * originalOrder keeps the order when a drag began, orderChanged until the drop.
 */
public class Call {
    public final ArrayList<Object> originalOrder = new ArrayList<>();
    public DataSource dataSource;
    public RecyclerView.Adapter adapter;
    public boolean orderChanged;

    public boolean isValid(int position) {
        return dataSource != null && position >= 0 && position < dataSource.items.size();
    }

    public void notifyItemMoved(int from, int to) {
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }
}
