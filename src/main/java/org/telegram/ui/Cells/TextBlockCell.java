package org.telegram.ui.Cells;

/** The page's text selection: the range of rows it covers (startRow..endRow, adapter positions). */
public class TextBlockCell extends TextSelectionHelper {
    public int startRow = -1;
    public int endRow = -1;

    /** Drops the selection. */
    public void clearSelection() {
        startRow = -1;
        endRow = -1;
    }

    public boolean isSelectionActive() {
        return startRow >= 0 && endRow >= startRow;
    }
}
