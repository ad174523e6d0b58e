/*
 * Restores focus and the caret in a page editor once its rows are laid out, taking one of two
 * paths by kind. For kind 19 it scans the page's items for the one whose id equals the saved
 * timestamp, finds that item's row and picks an edit field by the row's type. For any other kind
 * it focuses the table cell's field and puts the caret at its end.
 */
package app.components;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

import app.cyrimex.BlockContainerView;
import app.cyrimex.EditableText;
import app.cyrimex.PageItem;
import app.cyrimex.PageLayout;
import app.cyrimex.PageTableView;
import app.cyrimex.SelectionState;

/**
 * Puts the caret back once the rows are laid out. Kind 19: a page and the SelectionState that
 * history saved; any other kind: a table and the cell that takes the focus.
 */
public final class CellSelectRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CellSelectRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 19) {
            PageLayout page = (PageLayout) target;
            SelectionState state = (SelectionState) arg;
            for (PageItem item : page.items) {
                // Items are matched by comparing item.id with state.timestamp. Only the first
                // match is handled, because the loop returns after it whether or not a field was
                // found.
                if (item.id != state.timestamp) {
                    continue;
                }
                View row = page.findViewForItem(item);
                EditableText field = null;
                if (row instanceof PageTableView) {
                    // A negative saved cellIndex is clamped to 0, so the first cell gets the
                    // focus.
                    field = ((PageTableView) row).getCellEditText(Math.max(0, state.cellIndex));
                } else if (row instanceof BlockContainerView) {
                    field = ((BlockContainerView) row).getEditText();
                } else if (row != null && row.findFocus() instanceof EditableText) {
                    field = (EditableText) row.findFocus();
                }
                if (field != null) {
                    field.requestFocus();
                    int length = field.length();
                    // Both ends are clamped to the current text length, so a selection saved on
                    // longer text still fits: start 8 and end 12 on 10 characters become 8 to 10.
                    field.setSelection(Math.min(state.start, length), Math.min(state.end, length));
                }
                return;
            }
        } else {
            PageTableView table = (PageTableView) target;
            EditableText field = table.getCellEditText(table.getCellIndex((TL_iv.pageTableCell) arg));
            if (field != null) {
                field.requestFocus();
                // The caret goes to the end of the cell text, with nothing selected.
                field.setSelection(field.length());
            }
        }
    }
}
