package org.telegram.ui.Components;

import android.view.View;

/** What a pager.PagerView shows: how many pages, each page's view (by view type) and how it is filled. */
public abstract class ViewPagerAdapter {
    public abstract int getItemCount();

    /** Pages of one view type share a view; by default every page has its own. */
    public int getItemViewType(int position) {
        return position;
    }

    public abstract View createView(int viewType);

    /** Fills view for the page at position (of the given view type). */
    public abstract void bindView(View view, int position, int viewType);

    public CharSequence getItemTitle(int position) {
        return "";
    }
}
