/*
 * SNAP_TO_START lines the target row's top up with the list's top, and offset then shifts that
 * resting place down.
 */
package app.tasks3;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A smooth scroll (kind 0) that brings the target row to offset px below the list's top. */
public final class OffsetSmoothScroller extends LinearSmoothScroller {
    public final int kind;
    public final RecyclerView list;
    public int offset;

    public OffsetSmoothScroller(int kind, Context context, RecyclerView list) {
        super(context);
        this.kind = kind;
        this.list = list;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, with the view at 200, the box at 0 and offset 48, super gives -200 and this
        // returns -152, so the row ends 48px below the top.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset;
    }
}
