/*
 * Toggles one table setting from a menu and updates its check item: action 0 flips the border flag
 * and any other action flips compact mode. The new value is computed from tableBlock, then written
 * to the table view's current model only when that model exists and holds a different value. After
 * a write, the grid is redrawn or relaid out and the selection helper refreshes its content. The
 * cell is marked changed first, whatever happens next.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.ui.ActionBar.CheckItem;
import org.telegram.ui.Components.PollOption;

public final class TableToggleRunnable implements Runnable {
    public final int action;
    public final PollOption tableCell;
    public final TableLayout tableBlock;
    public final PageTableView tableView;
    public final CheckItem[] checkItems;

    public TableToggleRunnable(PollOption tableCell, TableLayout tableBlock, PageTableView tableView, CheckItem[] checkItems, int action) {
        this.action = action;
        this.tableCell = tableCell;
        this.tableBlock = tableBlock;
        this.tableView = tableView;
        this.checkItems = checkItems;
    }

    @Override
    public final void run() {
        tableCell.changed = true;
        boolean next;
        switch (action) {
            case 0:
                next = !tableBlock.table.bordered;
                PageTableView pageView = this.tableView;
                TableLayout model = pageView.model;
                if (model != null && model.table.bordered != next) {
                    model.table.bordered = next;
                    pageView.grid.invalidate();
                    if (pageView.selectionHelper != null && pageView.block != null) {
                        pageView.selectionHelper.refreshContent();
                    }
                }
                // The check item is set even when no model was written, so the menu still shows
                // the toggled value.
                checkItems[0].setChecked(next);
                break;
            default:
                next = !tableBlock.table.compact;
                PageTableView cPageView = this.tableView;
                TableLayout cModel = cPageView.model;
                if (cModel != null && (cModel.table.compact != next)) {
                    cModel.table.compact = next;
                    TableGrid grid = cPageView.grid;
                    if (null != grid.model) {
                        // Each child that is a table cell takes the new compact value. The grid,
                        // its container and the table view then all request layout, while the
                        // border toggle only redraws.
                        for (int i = 0; i < grid.getChildCount(); ++i) {
                            View child = grid.getChildAt(i);
                            if (child instanceof PageTableCellView) {
                                PageTableCellView cell = (PageTableCellView) child;
                                cell.setCompact(grid.model.table.compact);
                            }
                        }
                        grid.requestLayout();
                        grid.invalidate();
                    }
                    cPageView.gridContainer.requestLayout();
                    cPageView.requestLayout();
                    if (cPageView.selectionHelper != null && cPageView.block != null) {
                        cPageView.selectionHelper.refreshContent();
                    }
                }
                // Index 1 holds the compact check item and index 0 the border one, so the array
                // needs at least two entries.
                checkItems[1].setChecked(next);
                break;
        }
    }
}
