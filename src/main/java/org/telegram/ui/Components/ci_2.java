package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A layout of the attach sheet b (one of its pages). */
public class ci_2 extends FrameLayout {
    public final sh_2 b;

    public ci_2(sh_2 b, Context context) {
        super(context);
        this.b = b;
    }

    /*
     * The search of a page that has one (SearchTextWatcher kind 3): D the query typed; a0 loads the
     * page's results for it (V the query loaded, L the results, b0 the next offset, c0 whether all are
     * in, W whether loading); f0 searches globally (e0 the query searched, M the results, g0 whether
     * all are in, m0 whether a global search is possible). Both run 1.5 s after the last edit.
     */
    public String D;
    public String V;
    public String e0;
    public final java.util.ArrayList<Object> L = new java.util.ArrayList<>();
    public final java.util.ArrayList<Object> M = new java.util.ArrayList<>();
    public int b0;
    public boolean c0;
    public boolean W;
    public boolean g0;
    public boolean m0;
    public final th_2 a0 = new th_2(this, 0);
    public final th_2 f0 = new th_2(this, 1);

    /** Shows the search state: the page is redrawn with what it has. */
    public void T() {
        requestLayout();
        invalidate();
    }
}
