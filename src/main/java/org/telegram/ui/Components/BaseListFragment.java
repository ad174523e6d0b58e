/*
 * Maps t31's abstract a0, b0, c0 and d0 onto fillItems, getTitle, onItemClick and onItemLongClick.
 * createList builds the FragmentView, keeps it in listView and returns it, and
 * getListViewForSimpleGlass hands back the same view.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.w00;

import java.util.ArrayList;

/**
 * {@link t31} with the readable method names that some screens use; its list is a
 * {@link FragmentView} with a {@link ListAdapter} of {@link ListItem} rows.
 */
public abstract class BaseListFragment extends t31 {
    public FragmentView listView;

    /** Puts the rows into the list. */
    public abstract void fillItems(ArrayList items, ListAdapter adapter);

    public abstract CharSequence getTitle();

    public abstract void onItemClick(ListItem item, View view);

    public abstract boolean onItemLongClick(ListItem item, View view);

    @Override
    protected w31 createList(w00 fillItems, b10 onClick, c10 onLongClick) {
        listView = new FragmentView(this, fillItems, onClick, onLongClick) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // Sets the inherited c to -1 after every layout pass, once the superclass has
                // finished laying out.
                c = -1;
            }
        };
        return listView;
    }

    @Override
    public aj0 getListViewForSimpleGlass() {
        return listView;
    }

    /**
     * These overrides are final, so subclasses implement only the named methods.
     */
    @Override
    public final void a0(ArrayList<d31> items, r31 adapter) {
        // An adapter that is not a ListAdapter makes this cast throw.
        fillItems(items, (ListAdapter) adapter);
    }

    @Override
    public final CharSequence b0() {
        return getTitle();
    }

    @Override
    public final void c0(d31 item, View view) {
        // A row that is not a ListItem reaches the handler as null, so onItemClick and
        // onItemLongClick must accept a null item.
        onItemClick(item instanceof ListItem ? (ListItem) item : null, view);
    }

    @Override
    public final boolean d0(d31 item, View view) {
        return onItemLongClick(item instanceof ListItem ? (ListItem) item : null, view);
    }
}
