package org.telegram.ui.Cells;

/** The page's text selection: the range of rows it covers (startRow..endRow, adapter positions). */
public class TextBlockCell extends TextSelectionHelper {
    public int startRow = -1;
    public int endRow = -1;
    /** The view that the selection is being made in, or null. */
    public android.view.View selectedView;

    /** The selected range in the selected view's text, and the view's index among the page's rows. */
    public int selectionStart;
    public int selectionEnd;
    public int viewIndex = -1;

    /** Selects start..end of the view's text (start == end: a caret). */
    public void select(int start, int end, TextSelectable view) {
        selectedView = view instanceof android.view.View ? (android.view.View) view : null;
        selectionStart = start;
        selectionEnd = end;
    }

    /** Drops the selection. */
    public void clearSelection() {
        startRow = -1;
        endRow = -1;
        selectedView = null;
        selectionStart = 0;
        selectionEnd = 0;
    }

    public boolean isSelectionActive() {
        return startRow >= 0 && endRow >= startRow;
    }
}
