package org.telegram.ui;

import android.view.View;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

/** The calls list screen (analytics screen "tg.calls"). */
public class CallLogActivity extends BaseFragment {
    /** The list's adapter, redrawn when the calls change. */
    public static class ListHolder {
        public org.telegram.ui.Components.ListAdapter adapter;
    }

    public final ArrayList<Integer> selectedIds = new ArrayList<>();
    public final ArrayList<Object> callItems = new ArrayList<>();
    public boolean hasMoreCalls;
    public boolean endReached;
    public View placeholderView;
    public final ListHolder listHolder = new ListHolder();
    public boolean selecting;

    /** Leaves selection mode. */
    public void hideSelection(boolean animated) {
        selectedIds.clear();
        selecting = false;
    }
}
