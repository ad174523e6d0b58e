package app.cyrimex;

import android.text.Editable;

/**
 * The edits of one table cell's field: the text goes back into the cell, and the page hears of
 * the change; the field taking the focus drops any cell-range selection.
 */
public final class CellEditListener implements TextEditCallback {
    public final PageTableView table;
    public final PageTableCellView cellView;

    public CellEditListener(PageTableView table, PageTableCellView cellView) {
        this.table = table;
        this.cellView = cellView;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        if (cellView.cell == null) {
            return;
        }
        cellView.cell.text = TextProcessor.fromSequence(editable);
        if (table.block != null) {
            table.block.dirty = true;
        }
        if (table.selectionHelper != null) {
            table.selectionHelper.refreshContent();
        }
    }

    @Override
    public void onSelectionChanged(EditableText editText, int start, int end) {
    }

    @Override
    public void onItemSelected(EditableText item) {
        if (!table.selectedCells.isEmpty()) {
            table.selectedCells.clear();
            table.notifySelectionChanged();
        }
        if (table.selectionHelper != null) {
            PageLayout.setFocusedEditText(table.selectionHelper.page, item);
        }
    }

    @Override
    public void onCursorMoved(int start, int end) {
        if (table.selectionHelper != null && table.selectionHelper.page.history != null) {
            table.selectionHelper.page.history.onViewportChanged(start, end);
        }
    }
}
