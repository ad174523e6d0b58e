/*
 * Lays out a rich table from a page block. TableLayout resolves the grid, Renderer turns it into
 * Cell objects and sizes columns and rows for a chosen width, and TableBlock reports that size and
 * draws. Size is settled once, in the constructor. The natural width from the cells' text is
 * clamped between minWidth and the room inside the padding, then setRenderWidth fixes every cell's
 * box and the height is read. Drawing, attach and detach all walk the same cells list.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;

import java.util.ArrayList;

import app.cyrimex.TableLayout;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextCell;

/**
 * A table: its grid (app.cyrimex.TableLayout, spans resolved), each cell's text laid out in its
 * column, header cells bold on a tinted background, borders when the table is bordered. The
 * layout sets its width (renderedWidth, never below minWidth) through the renderer, which then
 * gives the height. A table without rows or columns is refused (IllegalArgumentException).
 */
public class TableBlock extends BaseMessageBlock {
    public final TL_iv.pageBlockTable table;
    public final TableLayout grid;
    public final Renderer renderer;
    public final int minWidth;
    public int renderedWidth;
    public int renderedHeight;

    public TableBlock(MessageLayoutParams params, Rect padding, int maxWidth, TL_iv.pageBlockTable table) {
        super(params, padding, maxWidth);
        // Rows are checked before TableLayout is built and its counts after, so the renderer and
        // the arrays below never see an empty grid.
        if (table.rows == null || table.rows.isEmpty()) {
            throw new IllegalArgumentException("table without rows");
        }
        this.table = table;
        grid = new TableLayout(table);
        if (grid.rowCount == 0 || grid.columnCount == 0) {
            throw new IllegalArgumentException("table without columns");
        }
        // The renderer is made after table and grid are set, because its padding reads
        // table.compact and its constructor walks grid.
        renderer = new Renderer();
        // Each column needs at least 48dp, so 4 columns give a 192dp floor.
        minWidth = grid.columnCount * AndroidUtilities.dp(48);
        // The natural width is capped by the room inside the padding, then raised to at least
        // minWidth. A table with many columns can therefore come out wider than that room. For
        // example, natural 400, room 300 and floor 144 give 300.
        renderedWidth = Math.max(minWidth, Math.min(maxWidth - padding.left - padding.right, renderer.naturalWidth()));
        // setRenderWidth must run before getRenderHeight, which returns 0 until rowY exists.
        renderer.setRenderWidth(renderedWidth);
        renderedHeight = renderer.getRenderHeight();
    }

    /** One cell with its place in the grid and its laid-out text. */
    public final class Cell {
        public final TL_iv.pageTableCell source;
        public final int row;
        public final int column;
        public final int rowSpan;
        public final int columnSpan;
        public final RichBlockCell text;
        public int x;
        public int y;
        public int width;
        public int height;

        Cell(TL_iv.pageTableCell source, int row, int column) {
            this.source = source;
            this.row = row;
            this.column = column;
            // Spans are clipped to the rows and columns left from this cell and kept at least 1; a
            // rowspan of 5 starting at row 3 of a 4-row grid becomes 1.
            this.rowSpan = Math.max(1, Math.min(TableLayout.getRowspan(source), grid.rowCount - row));
            this.columnSpan = Math.max(1, Math.min(TableLayout.getColspan(source), grid.columnCount - column));
            // align_center wins over align_right, and ALIGN_OPPOSITE is the end side of the text
            // direction.
            final Layout.Alignment alignment = source.align_center ? Layout.Alignment.ALIGN_CENTER
                    : source.align_right ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            // Header cells pass a different flag to buildText. The text is first laid out at
            // 200dp, a width that setRenderWidth later replaces.
            text = new RichBlockCell(params, params.buildText(source.text, source.header ? 0x10 : 0), AndroidUtilities.dp(200), alignment);
        }
    }

    /** Places the cells at a given width: columns share it by their widest text, rows take their tallest cell. */
    public final class Renderer {
        public final ArrayList<Cell> cells = new ArrayList<>();
        public int[] columnX;
        public int[] rowY;
        /**
         * The padding on each side of a cell's text, smaller for compact tables.
         */
        private final int cellPadding = AndroidUtilities.dp(table.compact ? 6 : 10);

        Renderer() {
            for (int r = 0; r < grid.rowCount; r++) {
                for (int c = 0; c < grid.columnCount; c++) {
                    // A position is kept only where its recorded origin row and column are its own
                    // and it holds a cell. A spanning cell therefore becomes a single Cell, and
                    // cells are added in row-major order.
                    if (grid.rowGrid[r][c] == r && grid.columnGrid[r][c] == c && grid.cellGrid[r][c] != null) {
                        cells.add(new Cell(grid.cellGrid[r][c], r, c));
                    }
                }
            }
        }

        private int[] naturalColumns() {
            final int[] widths = new int[grid.columnCount];
            for (Cell cell : cells) {
                // Only single-column cells set a column's natural width, so spanning cells never
                // widen any column.
                if (cell.columnSpan == 1) {
                    widths[cell.column] = Math.max(widths[cell.column], cell.text.contentWidth() + cellPadding * 2);
                }
            }
            for (int i = 0; i < widths.length; i++) {
                // Empty columns still get 48dp.
                widths[i] = Math.max(widths[i], AndroidUtilities.dp(48));
            }
            return widths;
        }

        public int naturalWidth() {
            int sum = 0;
            for (int w : naturalColumns()) {
                sum += w;
            }
            return sum;
        }

        public void setRenderWidth(int width) {
            final int[] natural = naturalColumns();
            int sum = 0;
            for (int w : natural) {
                sum += w;
            }
            columnX = new int[grid.columnCount + 1];
            for (int i = 0; i < grid.columnCount; i++) {
                // Columns share the width in proportion to their natural widths, and the long
                // product avoids int overflow. For example, natural widths 100, 200 and 100 at
                // width 300 give columnX 0, 75, 225 and 300.
                columnX[i + 1] = columnX[i] + (int) ((long) natural[i] * width / Math.max(1, sum));
            }
            // The last edge is set to width exactly, so width lost to truncation goes to the last
            // column.
            columnX[grid.columnCount] = width;
            final int[] rowHeights = new int[grid.rowCount];
            for (Cell cell : cells) {
                cell.x = columnX[cell.column];
                cell.width = columnX[cell.column + cell.columnSpan] - cell.x;
                // The text is rebuilt at the cell's width less padding (at least 1px) before its
                // height is read.
                cell.text.build(Math.max(1, cell.width - cellPadding * 2));
                // Row heights come only from single-row cells, and each row gets at least 32dp.
                if (cell.rowSpan == 1) {
                    rowHeights[cell.row] = Math.max(rowHeights[cell.row], cell.text.contentHeight() + cellPadding * 2);
                }
            }
            rowY = new int[grid.rowCount + 1];
            for (int r = 0; r < grid.rowCount; r++) {
                rowY[r + 1] = rowY[r] + Math.max(rowHeights[r], AndroidUtilities.dp(32));
            }
            // A second pass is needed because a spanning cell's height depends on the rows after
            // its own; a rowspan of 2 gets rowY[r+2]-rowY[r].
            for (Cell cell : cells) {
                cell.y = rowY[cell.row];
                cell.height = rowY[cell.row + cell.rowSpan] - cell.y;
            }
        }

        public int getRenderHeight() {
            return rowY == null ? 0 : rowY[grid.rowCount];
        }

        /**
         * For each cell, the header background is drawn first, the text over it, and the border
         * last so it sits on top; the borders of neighbouring cells overlap along shared edges.
         */
        public void draw(Canvas canvas, Paint linePaint, Paint headerPaint) {
            for (Cell cell : cells) {
                if (cell.source.header) {
                    canvas.drawRect(cell.x, cell.y, cell.x + cell.width, cell.y + cell.height, headerPaint);
                }
                float top = cell.y + cellPadding;
                // free is the space left after padding and text. For example, height 60, padding
                // 10 and text 20 leave 20, so middle moves the text down 10 and bottom moves it
                // down 20.
                final int free = cell.height - cellPadding * 2 - cell.text.contentHeight();
                if (cell.source.valign_middle) {
                    top += free / 2f;
                } else if (cell.source.valign_bottom) {
                    top += free;
                }
                canvas.save();
                canvas.translate(cell.x + cellPadding, top);
                cell.text.drawText(canvas);
                canvas.restore();
                if (table.bordered) {
                    canvas.drawRect(cell.x, cell.y, cell.x + cell.width, cell.y + cell.height, linePaint);
                }
            }
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int computeHeight() {
        return padding.top + renderedHeight + padding.bottom;
    }

    @Override
    public int computeWidth() {
        return padding.left + renderedWidth + padding.right;
    }

    @Override
    public int computeMaxWidth() {
        // The table does not stretch, so its maximum width is the width it already has.
        return computeWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        // The text cells come out in the renderer's row-major cell order.
        final TextCell[] out = new TextCell[renderer.cells.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = renderer.cells.get(i).text;
        }
        return out;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The lines and header tint take the first cell's text color, or black when there are no
        // cells.
        final int color = renderer.cells.isEmpty() ? 0xff000000 : renderer.cells.get(0).text.textColor();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1, AndroidUtilities.dp(0.5f)));
        // setColor also sets the alpha, so the alpha is applied after it: 0x40 of 255 (about 25%)
        // for lines, and 0x14 (about 8%) for the header tint.
        linePaint.setColor(color);
        linePaint.setAlpha(0x40);
        headerPaint.setColor(color);
        headerPaint.setAlpha(0x14);
        renderer.draw(canvas, linePaint, headerPaint);
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        // Each cell's text is attached to the block's view, and onDetach detaches them again.
        for (Cell cell : renderer.cells) {
            cell.text.attachTo(view);
        }
    }

    @Override
    public void onDetach() {
        for (Cell cell : renderer.cells) {
            cell.text.detachView();
        }
    }
}
