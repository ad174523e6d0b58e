package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The short name of {@link RecyclerListView}. */
public class aj0 extends RecyclerListView {
    public aj0(Context context) {
        super(context);
    }

    public aj0(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /** Sets what a plain list has: rows of fixed size, no overscroll glow, the vertical scroll bar. */
    public void setupDefaults() {
        setHasFixedSize(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(true);
    }

    /** Redraws every row shown (after a theme or settings change). Short name h1. */
    public void h1() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
