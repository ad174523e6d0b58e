package app.cyrimex;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.IdentityHashMap;
import java.util.function.Predicate;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The cells of a table block as a grid: one PageTableCellView per cell, columns as wide and rows
 * as tall as their widest and tallest cells, cell borders when the table is bordered, and the
 * selected cells tinted. A 16dp strip left of the first column and below the last row holds the
 * row and column handles.
 */
public final class TableGrid extends ViewGroup {
    public final ThemeResourceProvider resourcesProvider;
    public TableLayout model;
    /** The left edge of each column, then the right edge of the last (columnCount + 1 entries). */
    public int[] columnOffsets = new int[1];
    /** The top edge of each row, then the bottom edge of the last (rowCount + 1 entries). */
    public int[] rowOffsets = new int[1];
    /** Tells whether a cell is selected. */
    public Predicate<Object> selectionProvider;
    /** A range of whole rows or whole columns picked from the handles; -1 when there is none. */
    public int rangeStartRow = -1, rangeEndRow = -1, rangeStartColumn = -1, rangeEndColumn = -1;

    private final IdentityHashMap<TL_iv.pageTableCell, PageTableCellView> cellViews = new IdentityHashMap<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headerPaint = new Paint();
    private final Paint selectionPaint = new Paint();

    public TableGrid(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        setPadding(dp(16), 0, 0, dp(16));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1, dp(1)));
        refreshColors();
    }

    /** Shows the table: one cell view for each of its cells. */
    public void setModel(TableLayout layout) {
        model = layout;
        removeAllViews();
        cellViews.clear();
        rangeStartRow = rangeEndRow = rangeStartColumn = rangeEndColumn = -1;
        if (layout != null) {
            for (TL_iv.pageTableCell cell : layout.uniqueCells) {
                PageTableCellView view = new PageTableCellView(getContext(), resourcesProvider);
                view.setCompact(layout.table.compact);
                view.bindCell(cell);
                cellViews.put(cell, view);
                addView(view);
            }
        }
        requestLayout();
        invalidate();
    }

    public void setSelectionProvider(Predicate<Object> provider) {
        selectionProvider = provider;
        invalidate();
    }

    public PageTableCellView getCellView(TL_iv.pageTableCell cell) {
        return cellViews.get(cell);
    }

    public boolean hasRowRange() {
        return rangeStartRow >= 0;
    }

    public boolean hasColumnRange() {
        return rangeStartColumn >= 0;
    }

    public int getRangeStartRow() {
        return rangeStartRow;
    }

    public int getRangeEndRow() {
        return rangeEndRow;
    }

    public int getRangeStartColumn() {
        return rangeStartColumn;
    }

    public int getRangeEndColumn() {
        return rangeEndColumn;
    }

    /** The cell being edited, or else the first selected cell; null when there is neither. */
    public TL_iv.pageTableCell getSelectedCell() {
        if (model == null) {
            return null;
        }
        for (TL_iv.pageTableCell cell : model.uniqueCells) {
            PageTableCellView view = cellViews.get(cell);
            if (view != null && view.textView.isFocused()) {
                return cell;
            }
        }
        for (TL_iv.pageTableCell cell : model.uniqueCells) {
            if (selectionProvider != null && selectionProvider.test(cell)) {
                return cell;
            }
        }
        return null;
    }

    /** Drops a picked row or column range. */
    public void resetSelection() {
        rangeStartRow = rangeEndRow = rangeStartColumn = rangeEndColumn = -1;
        invalidate();
    }

    public void refreshColors() {
        int text = Theme.getColor(Theme.key_blockText, resourcesProvider);
        borderPaint.setColor(Theme.multAlpha(0.2f, text));
        headerPaint.setColor(Theme.multAlpha(0.06f, text));
        selectionPaint.setColor(Theme.multAlpha(0.2f, Theme.getColor(Theme.key_buttonAccent, resourcesProvider)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = model == null ? 0 : model.rowCount;
        int columns = model == null ? 0 : model.columnCount;
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        int minWidth = dp(48);
        int maxWidth = dp(260);
        java.util.Arrays.fill(widths, minWidth);
        // Columns take the width of their single-column cells, then a wider spanning cell widens
        // the last column it spans.
        for (int pass = 0; pass < 2; pass++) {
            for (TL_iv.pageTableCell cell : cellViews.keySet()) {
                int span = TableLayout.getColspan(cell);
                if ((span == 1) != (pass == 0)) {
                    continue;
                }
                PageTableCellView view = cellViews.get(cell);
                view.measure(MeasureSpec.makeMeasureSpec(maxWidth * span, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int column = model.getColumnIndex(cell);
                int last = Math.min(columns, column + span) - 1;
                if (column < 0 || last < column) {
                    continue;
                }
                int have = 0;
                for (int c = column; c <= last; c++) {
                    have += widths[c];
                }
                widths[last] += Math.max(0, view.getMeasuredWidth() - have);
            }
        }
        int natural = 0;
        for (int w : widths) {
            natural += w;
        }
        // A narrow table is stretched to the room there is; a wide one scrolls.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && columns > 0 && natural < available) {
            int extra = available - natural;
            for (int c = 0; c < columns; c++) {
                widths[c] += extra / columns + (c < extra % columns ? 1 : 0);
            }
        }
        columnOffsets = new int[columns + 1];
        columnOffsets[0] = getPaddingLeft();
        for (int c = 0; c < columns; c++) {
            columnOffsets[c + 1] = columnOffsets[c] + widths[c];
        }
        // Rows take the height of their cells at their final widths, spanning cells last.
        for (int pass = 0; pass < 2; pass++) {
            for (TL_iv.pageTableCell cell : cellViews.keySet()) {
                int span = TableLayout.getRowspan(cell);
                if ((span == 1) != (pass == 0)) {
                    continue;
                }
                int row = model.getRowIndex(cell);
                int column = model.getColumnIndex(cell);
                int last = Math.min(rows, row + span) - 1;
                if (row < 0 || column < 0 || last < row) {
                    continue;
                }
                PageTableCellView view = cellViews.get(cell);
                int width = columnOffsets[Math.min(columns, column + TableLayout.getColspan(cell))] - columnOffsets[column];
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int have = 0;
                for (int r = row; r <= last; r++) {
                    have += heights[r];
                }
                heights[last] += Math.max(0, view.getMeasuredHeight() - have);
            }
        }
        rowOffsets = new int[rows + 1];
        rowOffsets[0] = getPaddingTop();
        for (int r = 0; r < rows; r++) {
            rowOffsets[r + 1] = rowOffsets[r] + heights[r];
        }
        setMeasuredDimension(columnOffsets[columns] + getPaddingRight(), rowOffsets[rows] + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (TL_iv.pageTableCell cell : cellViews.keySet()) {
            View view = cellViews.get(cell);
            int[] bounds = cellBounds(cell);
            if (bounds == null) {
                view.layout(0, 0, 0, 0);
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(bounds[2] - bounds[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bounds[3] - bounds[1], MeasureSpec.EXACTLY));
            view.layout(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
    }

    /** left, top, right and bottom of the cell in the grid, or null when it has no place. */
    private int[] cellBounds(TL_iv.pageTableCell cell) {
        if (model == null) {
            return null;
        }
        int row = model.getRowIndex(cell);
        int column = model.getColumnIndex(cell);
        if (row < 0 || column < 0 || row >= rowOffsets.length - 1 || column >= columnOffsets.length - 1) {
            return null;
        }
        int lastRow = Math.min(model.rowCount, row + TableLayout.getRowspan(cell));
        int lastColumn = Math.min(model.columnCount, column + TableLayout.getColspan(cell));
        return new int[]{columnOffsets[column], rowOffsets[row], columnOffsets[lastColumn], rowOffsets[lastRow]};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (model == null) {
            return;
        }
        for (TL_iv.pageTableCell cell : model.uniqueCells) {
            int[] bounds = cellBounds(cell);
            if (bounds == null) {
                continue;
            }
            if (cell.header) {
                canvas.drawRect(bounds[0], bounds[1], bounds[2], bounds[3], headerPaint);
            }
            if (selectionProvider != null && selectionProvider.test(cell)) {
                canvas.drawRect(bounds[0], bounds[1], bounds[2], bounds[3], selectionPaint);
            }
            if (model.table.bordered) {
                float half = borderPaint.getStrokeWidth() / 2;
                canvas.drawRect(bounds[0] + half, bounds[1] + half, bounds[2] - half, bounds[3] - half, borderPaint);
            }
        }
    }
}
