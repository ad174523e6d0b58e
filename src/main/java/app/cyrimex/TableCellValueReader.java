package app.cyrimex;

import java.util.IdentityHashMap;
import java.util.function.ToIntFunction;

/**
 * Reads a table cell's column from the cell-to-geometry map of TableLayout.rebuildRows (geometry
 * is row, column, rowspan, colspan), so that a row's cells sort left to right.
 */
public final class TableCellValueReader implements ToIntFunction<Object> {
    public final IdentityHashMap geometry;

    public TableCellValueReader(IdentityHashMap geometry) {
        this.geometry = geometry;
    }

    @Override
    public int applyAsInt(Object cell) {
        return ((int[]) geometry.get(cell))[1];
    }
}
