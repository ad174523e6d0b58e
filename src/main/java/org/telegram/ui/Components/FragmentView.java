package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** {@link w31} under the readable name that some callers use; its adapter is a {@link ListAdapter}. */
public class FragmentView extends w31 {
    public final ListAdapter adapter;
    /** Whether the list may be pulled down to refresh; a screen turns it off where nothing reloads. */
    public final RefreshState refreshLayout = new RefreshState();

    public static class RefreshState {
        public boolean enabled = true;
    }

    public FragmentView(BaseFragment fragment, w00 fillItems, b10 onClick, c10 onLongClick) {
        super(fragment, fillItems, onClick, onLongClick);
        adapter = (ListAdapter) f3;
    }

    public FragmentView(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, b10 onClick, c10 onLongClick, ThemeResourceProvider resourcesProvider) {
        super(context, currentAccount, classGuid, dialog, fillItems, onClick, onLongClick, resourcesProvider);
        adapter = (ListAdapter) f3;
    }

    @Override
    protected r31 createAdapter(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, ThemeResourceProvider resourcesProvider) {
        return new ListAdapter(this, context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
    }

    /** Lays the rows out in one vertical column. */
    public void setupLayout() {
        setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
    }

    /** Rebuilds the rows from the fill callback, animating the changes when asked. */
    public void updateRows(boolean animated) {
        f3.O(animated);
    }

    /** Shows the rows in rounded sections, with room around them. */
    public void setSections() {
        t1(org.telegram.messenger.AndroidUtilities.dp(16), org.telegram.messenger.AndroidUtilities.dp(8), false);
        setSectionsDrawBackground(true);
    }

    /** Fills the rows again. */
    public void refresh() {
        s1();
    }
}
