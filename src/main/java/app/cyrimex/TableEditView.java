/*
 * Keeps the cell holders of a table block that is being edited, and finds the holder that shows a
 * given table cell.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/** A table block being edited: its grid of cell holders. */
public class TableEditView extends FrameLayout {
    /** The cells of the table. */
    public static class Grid {
        public final ArrayList<CellHolder> cells = new ArrayList<>();

        /**
         * Scans the holders in order and matches the cell by reference, not by equals; returns
         * null when no holder has that cell.
         */
        public CellHolder findCell(TL_iv.pageTableCell cell) {
            for (CellHolder holder : cells) {
                if (holder.cell == cell) {
                    return holder;
                }
            }
            return null;
        }
    }

    public final Grid grid = new Grid();

    public TableEditView(Context context) {
        super(context);
    }

    public Grid getGrid() {
        return grid;
    }
}
