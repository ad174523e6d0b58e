package app.tasks3;

import android.view.View;

import org.telegram.ui.Components.RecyclerListView;

/**
 * The press handler of a list's ListenerAdapter rows: a tap posts RecyclerItemRunnable kind 0 (the
 * list's tap listeners), a long press kind 1 (its long-press listeners).
 */
public final class CreatedEntity implements View.OnClickListener, View.OnLongClickListener {
    /** The list whose listeners are told. */
    public static final class ItemClickListener {
        public final RecyclerListView listView;

        public ItemClickListener(RecyclerListView listView) {
            this.listView = listView;
        }
    }

    public final ItemClickListener clickListener;

    public CreatedEntity(RecyclerListView listView) {
        this.clickListener = new ItemClickListener(listView);
    }

    /** Routes the row's presses through this handler. */
    public void attach(ListenerAdapter row) {
        row.setOnClickListener(this);
        row.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.post(new RecyclerItemRunnable(this, (ListenerAdapter) view, 0));
    }

    @Override
    public boolean onLongClick(View view) {
        view.post(new RecyclerItemRunnable(this, (ListenerAdapter) view, 1));
        return true;
    }
}
