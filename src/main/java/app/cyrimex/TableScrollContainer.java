/*
 * Holds the table view's grid and sizes itself one horizontal padding narrower than the grid,
 * shifting the grid left by that padding. Clipping is turned off so the shifted part past the left
 * edge still draws.
 */
package app.cyrimex;

import android.content.Context;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;

public final class TableScrollContainer extends ViewGroup {
    public final int horizontalPadding = AndroidUtilities.dp(16);
    public final PageTableView tableView;

    public TableScrollContainer(
            PageTableView tableView, Context context) {
        super(context);
        this.tableView = tableView;
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public final void onLayout(
            boolean changed, int l, int t, int r, int b) {
        int gridW = tableView.grid.getMeasuredWidth();
        int gridH = tableView.grid.getMeasuredHeight();
        // The grid starts at -horizontalPadding so it reaches past the container's left edge.
        tableView.grid.layout(
                -horizontalPadding, 0,
                gridW - horizontalPadding, gridH
        );
    }

    @Override
    public final void onMeasure(int wms, int hms) {
        int rawW = MeasureSpec.getSize(wms);
        // The grid may be one padding wider than the container.
        int gridWmax = Math.max(0, rawW + horizontalPadding);
        // The grid may be at most the container width plus the padding; the height spec is passed
        // through unchanged.
        tableView.grid.measure(
                MeasureSpec.makeMeasureSpec(
                        gridWmax, MeasureSpec.AT_MOST),
                hms);
        int gridW = tableView.grid.getMeasuredWidth();
        int gridH = tableView.grid.getMeasuredHeight();
        // The container is the grid's width minus the padding, floored at 0: a 400 px grid with a
        // 48 px padding (16dp at density 3) gives 352 px.
        int w = Math.max(
                0, gridW - horizontalPadding);
        setMeasuredDimension(w, gridH);
    }
}
