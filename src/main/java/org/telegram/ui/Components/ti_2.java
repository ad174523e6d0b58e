package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch3.SheetListView;

/**
 * A picker with a search (SearchTextWatcher kind 4): s the list, w its layout manager, E the
 * adapter of everything, G the empty-list text, F the searcher of typed text.
 */
public class ti_2 extends FrameLayout {
    public final SheetListView s;
    public final s4.a0_2 w;
    public final s4.g0_2 E;
    public final sx G;
    public final pi_2 F = new pi_2();

    public ti_2(Context context, s4.g0_2 adapter) {
        super(context);
        s = new SheetListView(context, null);
        w = new s4.a0_2();
        s.setLayoutManager(w);
        E = adapter;
        s.setAdapter(adapter);
        addView(s);
        G = new sx(context);
        G.setVisibility(GONE);
        addView(G);
    }

    /** How far the first row is scrolled above the list's top. */
    public static int O(ti_2 picker) {
        View first = picker.s.getChildCount() > 0 ? picker.s.getChildAt(0) : null;
        return first == null ? 0 : Math.max(0, -first.getTop());
    }
}
