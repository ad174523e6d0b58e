package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen of four list tabs in a pager (TabAdapter kind 1 makes its pages, which it keeps). */
public class TabbedListActivity extends BaseFragment {
    public final ArrayList<TabbedListPage> pages = new ArrayList<>();

    /** How many rows of the type the tab has: primary or secondary ones (0 while none are known). */
    public long getCount(int tab, int type, boolean primary) {
        return 0;
    }
}
