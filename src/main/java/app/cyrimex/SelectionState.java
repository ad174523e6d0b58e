package app.cyrimex;

/**
 * Where the caret was when a history snapshot was taken: the table cell index (0 for a table's
 * title, -1 outside a cell), the selection, and in timestamp the id of the row holding it (-1 when
 * no text had focus).
 */
public final class SelectionState {
    public static final SelectionState EMPTY = new SelectionState(-1, 0, 0, -1);

    public final int cellIndex;
    public final int start;
    public final int end;
    public final long timestamp;

    public SelectionState(int cellIndex, int start, int end, long timestamp) {
        this.cellIndex = cellIndex;
        this.start = start;
        this.end = end;
        this.timestamp = timestamp;
    }
}
