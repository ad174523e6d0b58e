package app.cyrimex;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * Watches where the window's focus goes, for a page table (kind 3): focus leaving the table drops
 * its cell-range selection; any move redraws the table's raised state.
 */
public final class Call implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final Object owner;
    public final int kind;

    public Call(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        PageTableView table = (PageTableView) owner;
        if (!isInside(table, newFocus) && !table.selectedCells.isEmpty()) {
            table.selectedCells.clear();
            table.anchorCell = null;
            table.grid.invalidate();
            table.notifySelectionChanged();
        } else {
            table.updateSelectionState();
        }
    }

    private static boolean isInside(View ancestor, View view) {
        if (view == null) {
            return false;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return view == ancestor;
    }
}
