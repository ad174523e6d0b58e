/*
 * Click handler for table alignment buttons. Mode 0 writes a horizontal alignment and any other
 * mode a vertical alignment, with the same value, to every selected cell of the PageTableView.
 * Each changed cell that has a view is re-laid out and redrawn, and the grid is invalidated once
 * afterwards. The selection helper is refreshed only when both it and an anchor cell exist.
 * Finally, the button at the alignment index is marked selected and the other two are cleared.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

public final class TableAlignClickListener implements View.OnClickListener {

    public final int mode;
    public final PageTableView table;
    /**
     * This value is both the one written to the cells and an index into alignButtons; a value
     * outside 0 to 2 leaves no button selected.
     */
    public final int alignment;
    /**
     * Needs at least three entries, because the loops read indexes 0 to 2.
     */
    public final ToggleIconButton[] alignButtons;

    public TableAlignClickListener(PageTableView table, int alignment, ToggleIconButton[] alignButtons, int mode) {
        this.mode = mode;
        this.table = table;
        this.alignment = alignment;
        this.alignButtons = alignButtons;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                PageTableView table = this.table;
                TableGrid grid    = table.grid;
                for (Object selected : table.selectedCells) {
                    TL_iv.pageTableCell item = (TL_iv.pageTableCell) selected;
                    TableLayout.setCellAlign(item, this.alignment);
                    PageTableCellView cv = grid.getCellView(item);
                    // Cells without a view, or whose view holds no cell, receive only the data
                    // change and no relayout.
                    if (cv != null && cv.cell != null) {
                        cv.updateLayout();
                        cv.invalidate();
                    }
                }
                grid.invalidate();

                if (table.selectionHelper != null && table.anchorCell != null) {
                    table.selectionHelper.refreshContent();
                }

                for (int i = 0; i < 3; ++i) {
                    this.alignButtons[i].setSelected(i == this.alignment);
                }
                return;
            }

            default: {
                PageTableView table = this.table;
                TableGrid grid    = table.grid;
                for (Object selected : table.selectedCells) {
                    TL_iv.pageTableCell item = (TL_iv.pageTableCell) selected;
                    TableLayout.setCellValign(item, this.alignment);
                    PageTableCellView cv = grid.getCellView(item);
                    if (cv != null && cv.cell != null) {
                        cv.updateLayout();
                        cv.invalidate();
                    }
                }
                grid.invalidate();

                if (table.selectionHelper != null && table.anchorCell != null) {
                    table.selectionHelper.refreshContent();
                }

                for (int i = 0; i < 3; ++i) {
                    this.alignButtons[i].setSelected(i == this.alignment);
                }
                return;
            }
        }
    }

}
