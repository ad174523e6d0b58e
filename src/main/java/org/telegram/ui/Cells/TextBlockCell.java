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

    private final android.graphics.Path selectionPath = new android.graphics.Path();
    private final android.graphics.Paint selectionPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    /** Highlights the selected range when the index-th layout of the view is the selected field's. */
    @Override
    public void draw(android.graphics.Canvas canvas, android.view.View view, int index) {
        if (!(view instanceof TextSelectable) || !(selectedView instanceof android.widget.TextView) || selectionStart == selectionEnd) {
            return;
        }
        java.util.ArrayList<Object> layouts = new java.util.ArrayList<>();
        ((TextSelectable) view).collectTextLayouts(layouts);
        if (index < 0 || index >= layouts.size() || !(layouts.get(index) instanceof SelectableView)) {
            return;
        }
        android.text.Layout layout = ((SelectableView) layouts.get(index)).getLayout();
        if (layout == null || layout != ((android.widget.TextView) selectedView).getLayout()) {
            return;
        }
        selectionPath.reset();
        layout.getSelectionPath(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), selectionPath);
        selectionPaint.setColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlueText4) & 0x4DFFFFFF);
        canvas.drawPath(selectionPath, selectionPaint);
    }

    /** The text of each row the selection can cover, by row index. */
    public final android.util.SparseArray<CharSequence> blockTexts = new android.util.SparseArray<>();

    public void setBlockText(int row, CharSequence text) {
        blockTexts.put(row, text);
    }

    /** Selects the whole rows start..end. */
    public void selectRange(int start, int end) {
        startRow = start;
        endRow = end;
        selectionStart = 0;
        CharSequence last = blockTexts.get(end);
        selectionEnd = last == null ? 0 : last.length();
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

    /** Whether a selection is being made or shown. */
    public boolean isSelecting() {
        return isSelectionActive();
    }

    /** The rows were redrawn: a selected view that left the screen no longer holds the selection. */
    public void refresh() {
        if (selectedView != null && !selectedView.isAttachedToWindow()) {
            selectedView = null;
        }
    }
}
