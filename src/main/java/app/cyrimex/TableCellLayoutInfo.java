/*
 * Holds a table cell's text layout, position and row behind SelectableView; every field is final.
 * getText asks TableLayout for the cell's rich text on each call instead of keeping a copy.
 */
package app.cyrimex;

import android.text.Layout;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.SelectableView;

/**
 * Text layout of a table cell with its position and row.
 */
public final class TableCellLayoutInfo implements SelectableView {

    public final Layout    layout;
    /**
     * x and y are the layout's origin and are returned unchanged by getX and getY.
     */
    public final int       x;
    public final int       y;
    /** Row containing the cell. */
    public final int       row;

    public final TL_iv.pageTableCell cell;

    public TableCellLayoutInfo(Layout layout, int x, int y, int row, TL_iv.pageTableCell cell) {
        this.layout = layout;
        this.x      = x;
        this.y      = y;
        this.row    = row;
        this.cell   = cell;
    }

    // SelectableView impl

    @Override
    public final Layout getLayout() {
        return layout;
    }

    @Override
    public final int getRow() {
        return row;
    }

    @Override
    public final int getX() {
        return x;
    }

    @Override
    public final int getY() {
        return y;
    }

    @Override
    public final CharSequence getText() {
        return TableLayout.getCellRichText(cell);
    }

}
