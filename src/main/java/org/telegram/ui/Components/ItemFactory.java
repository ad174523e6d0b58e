package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * {@link c31} with the readable method names that some factories use: it hands the short calls
 * on to them.
 */
public abstract class ItemFactory extends c31 {
    public static void register(c31 factory) {
        h(factory);
    }

    public abstract View createView(Context context, GlassListView listView, int currentAccount, ThemeResourceProvider resourcesProvider);

    public abstract void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView listView);

    public boolean isSameItem(ListItem a, ListItem b) {
        return a.d == b.d;
    }

    public boolean areContentsEqual(ListItem a, ListItem b) {
        return false;
    }

    public boolean isClickable() {
        return true;
    }

    /** Whether its rows can be selected (tapped); both this and {@link #isClickable} must allow it. */
    public boolean isSelectable() {
        return true;
    }

    /** A view shown while the row's real one is made, or null. */
    public View createViewPlaceholder() {
        return null;
    }

    public boolean hasStableIds() {
        return false;
    }

    @Override
    public final View d(Context context, aj0 listView, int currentAccount, ThemeResourceProvider resourcesProvider) {
        return createView(context, listView instanceof GlassListView ? (GlassListView) listView : null, currentAccount, resourcesProvider);
    }

    @Override
    public final void b(View view, d31 item, boolean divider, r31 adapter, w31 listView) {
        bindView(view, item instanceof ListItem ? (ListItem) item : null, divider,
                adapter instanceof ListAdapter ? (ListAdapter) adapter : null,
                listView instanceof FragmentView ? (FragmentView) listView : null);
    }

    @Override
    public final boolean e(d31 a, d31 b) {
        return a instanceof ListItem && b instanceof ListItem ? isSameItem((ListItem) a, (ListItem) b) : a.d == b.d;
    }

    @Override
    public final boolean c(d31 a, d31 b) {
        return a instanceof ListItem && b instanceof ListItem && areContentsEqual((ListItem) a, (ListItem) b);
    }

    @Override
    public final boolean f() {
        return isClickable() && isSelectable();
    }
}
