package org.telegram.ui.Components;

import android.util.SparseIntArray;

/** A grid layout manager of the page Y: B1 works each position's spans out into R, one span each. */
public class ww extends s4.r_2 {
    public qx Y;
    public final SparseIntArray R = new SparseIntArray();

    public ww(int spanCount) {
        super(spanCount);
    }

    public void B1() {
        R.clear();
        s4.g0_2 adapter = Y == null || Y.h0 == null ? null : Y.h0.getAdapter();
        int count = adapter == null ? 0 : adapter.b();
        for (int i = 0; i < count; i++) {
            R.put(i, 1);
        }
    }
}
