/*
 * Turns a pageBlockTable into a row-by-column grid. Rowspan and colspan are resolved so each slot
 * knows the cell covering it and the row and column where that cell starts. The constructor runs
 * buildGrid, which also changes the table by appending empty cells to fill holes. uniqueCells then
 * lists each cell once. Static helpers set text, alignment, header and span fields and keep the
 * matching flags bits in step. rebuildRows writes cells back into fresh rows from a geometry map.
 */
package app.cyrimex;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.telegram.tgnet.tl.TL_iv;

public final class TableLayout {
    public final TL_iv.pageBlockTable table;
    public int rowCount;
    public int columnCount;
    /**
     * cellGrid holds the covering cell for each slot, so a spanning cell appears in every slot it
     * covers. rowGrid and columnGrid hold that cell's origin row and column.
     */
    public TL_iv.pageTableCell[][] cellGrid;
    public int[][] rowGrid;
    public int[][] columnGrid;
    /**
     * Holds each cell once, in row-major order of its top-left slot.
     */
    public final ArrayList<TL_iv.pageTableCell> uniqueCells;

    public TableLayout(TL_iv.pageBlockTable table) {
        this.uniqueCells = new ArrayList<>();
        this.table = table;
        buildGrid();
    }

    public void buildGrid() {
        int i2;
        int i;
        TL_iv.pageTableCell pagetablecell;
        int i7;
        TL_iv.pageBlockTable pageblocktable;
        TL_iv.pageTableCell[] pagetablecell1;
        TL_iv.pageTableCell[][] temp;
        pageblocktable = this.table;

        // Null rows count as 0 rows, yet every grid below is still sized at least 1 by 1 through
        // Math.max.
        this.rowCount = pageblocktable.rows == null ? 0 : pageblocktable.rows.size();
        int i6 = 0;
        i = 0;
        // The first pass finds the widest row by summed colspans, with 0 read as 1. For example,
        // colspans 2, 0 and 1 give 2+1+1 = 4.
        while (i < this.rowCount) {
            int i5 = 0;
            TL_iv.pageTableRow tableRow = (TL_iv.pageTableRow) pageblocktable.rows.get(i);
            for (i2 = 0; i2 < tableRow.cells.size(); i2++) {
                i5 += TableLayout.getColspan((TL_iv.pageTableCell) tableRow.cells.get(i2));
            }
            if (i5 > i6) {
                i6 = i5;
            }
            i++;
        }
        TL_iv.pageTableCell[][] maxCols = new TL_iv.pageTableCell[Math.max(rowCount, 1)][Math.max(i6, 1)];
        int[][] rowOrigin = new int[Math.max(rowCount, 1)][Math.max(i6, 1)];
        int[][] colOrigin = new int[Math.max(rowCount, 1)][Math.max(i6, 1)];

        // -1 marks an origin slot that no cell has claimed yet.
        for (int i9 = 0; i9 < rowOrigin.length; i9++) {
            for (int i10 = 0; i10 < rowOrigin[0].length; i10++) {
                rowOrigin[i9][i10] = -1;
                colOrigin[i9][i10] = -1;
            }
        }

        int i3 = 0;
        int i4 = 0;
        while (i4 < rowCount) {
            i = 0;
            TL_iv.pageTableRow pagetablerow = (TL_iv.pageTableRow) pageblocktable.rows.get(i4);
            for (int i11 = 0; i11 < pagetablerow.cells.size(); i11++) {
                pagetablecell = (TL_iv.pageTableCell) pagetablerow.cells.get(i11);
                i7 = TableLayout.getColspan(pagetablecell);
                int i8 = pagetablecell.rowspan;
                // A rowspan of 0 means 1, matching getRowspan.
                if (i8 == 0) {
                    i8 = 1;
                }
                // skip columns already taken by cells spanning down from earlier rows
                while (i < i6 && maxCols[i4][i] != null) {
                    i++;
                }
                // When a cell would run past the grid width, the width grows to the larger of the
                // needed width and double the old one. For example, width 4 with i 3 and colspan 2
                // gives max(5, 8) = 8. All three grids are copied, and the new origin slots are
                // set to -1.
                if (i + i7 > i6) {
                    i6 = Math.max(i + i7, i6 * 2);
                    temp = new TL_iv.pageTableCell[maxCols.length][i6];
                    for (int k = 0; k < maxCols.length; k++) {
                        pagetablecell1 = maxCols[k];
                        System.arraycopy(pagetablecell1, 0, temp[k], 0, pagetablecell1.length);
                    }
                    rowOrigin = TableLayout.expandIntGrid(rowOrigin, i6);
                    colOrigin = TableLayout.expandIntGrid(colOrigin, i6);

                    maxCols = temp;
                }
                // Rowspans are clipped at the last row. Every covered slot records the cell,
                // origin row i4 and origin column i.
                for (int k = i4; k < i4 + i8 && k < rowCount; k++) {
                    for (int i13 = i; i13 < i + i7; i13++) {
                        maxCols[k][i13] = pagetablecell;
                        rowOrigin[k][i13] = i4;
                        colOrigin[k][i13] = i;
                    }
                }
                // i3 tracks the rightmost column actually used. It becomes columnCount, which may
                // be smaller than the grown working width.
                if (i + i7 > i3) {
                    i3 = i + i7;
                }
                i += i7;
            }
            i4++;
        }
        this.columnCount = i3;

        // The final grids are trimmed to columnCount columns.
        this.cellGrid = new TL_iv.pageTableCell[Math.max(rowCount, 1)][Math.max(columnCount, 1)];
        this.rowGrid = new int[Math.max(rowCount, 1)][Math.max(columnCount, 1)];
        this.columnGrid = new int[Math.max(rowCount, 1)][Math.max(columnCount, 1)];
        for (i3 = 0; i3 < this.rowCount; i3++) {
            for (int j = 0; j < this.columnCount; j++) {
                this.cellGrid[i3][j] = maxCols[i3][j];
                this.rowGrid[i3][j] = rowOrigin[i3][j];
                this.columnGrid[i3][j] = colOrigin[i3][j];
            }

            // fill holes with empty cells appended to their row
            for (int j = 0; j < this.columnCount; j++) {
                // A slot covered by no cell gets a new empty cell that is its own origin. The cell
                // is also appended to that row's cells, so the table itself changes and a later
                // buildGrid sees those cells in the rows.
                if (this.cellGrid[i3][j] == null) {
                    pagetablecell = TableLayout.createEmptyCell();
                    this.cellGrid[i3][j] = pagetablecell;
                    this.rowGrid[i3][j] = i3;
                    this.columnGrid[i3][j] = j;
                    ((TL_iv.pageTableRow) pageblocktable.rows.get(i3)).cells.add(pagetablecell);
                }
            }
        }

        this.uniqueCells.clear();
        // A cell is taken only at the slot equal to its origin, and the set also blocks repeats. A
        // spanning cell is therefore listed once.
        AbstractCollection set = new LinkedHashSet<>();
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                if (row >= 0 && column >= 0 && row < rowCount && column < columnCount
                        && rowGrid[row][column] == row && columnGrid[row][column] == column
                        && set.add(this.cellGrid[row][column])) {
                    uniqueCells.add(this.cellGrid[row][column]);
                }
            }
        }
    }

    /**
     * A stored rowspan of 0 is read as 1.
     */
    public static int getRowspan(TL_iv.pageTableCell pagetablecell) {
        if (pagetablecell.rowspan == 0) {
            return 1;
        } else {
            return pagetablecell.rowspan;
        }
    }

    /**
     * A stored colspan of 0 is read as 1.
     */
    public static int getColspan(TL_iv.pageTableCell pagetablecell) {
        if (pagetablecell.colspan == 0) {
            return 1;
        } else {
            return pagetablecell.colspan;
        }
    }

    /**
     * Null text becomes an empty string. Bit 128 is set, and bits 2 and 4 are set only when
     * colspan or rowspan is above 1, and cleared otherwise.
     */
    public static void setCellText(TL_iv.pageTableCell pagetablecell, String str) {
        TL_iv.textPlain text_plain_obj = new TL_iv.textPlain();
        String emptyText = "";
        text_plain_obj.text = str == null ? emptyText : str;
        pagetablecell.text = text_plain_obj;
        int flags = pagetablecell.flags;
        pagetablecell.flags = (flags | 128);
        if (pagetablecell.colspan > 1) {
            pagetablecell.flags |= 2;
        } else {
            pagetablecell.flags &= ~2;
        }
        if (pagetablecell.rowspan > 1) {
            pagetablecell.flags |= 4;
        } else {
            pagetablecell.flags &= ~4;
        }
    }
    /**
     * Copies each row into a row of width i and fills the added columns with -1. Every row must be
     * at most i long, or arraycopy throws.
     */
    public static int[][] expandIntGrid(int[][] arr, int i) {
        int[][] newArr = new int[arr.length][i];
        for (int i2 = 0; i2 < arr.length; i2++) {
            System.arraycopy(arr[i2], 0, newArr[i2], 0, arr[i2].length);
            if (arr[i2].length < i) {
                for (int i3 = arr[i2].length; i3 < i; i3++) {
                    newArr[i2][i3] = -1;
                }
            }
        }
        return newArr;
    }

    public static TL_iv.pageTableCell createEmptyCell() {
        TL_iv.pageTableCell child_obj = new TL_iv.pageTableCell();
        TableLayout.setCellText(child_obj, "");
        return child_obj;
    }

    /**
     * Scans in row-major order for this exact instance, compared with ==. It returns the origin
     * column, or -1 when the cell is not in the grid.
     */
    public int getColumnIndex(TL_iv.pageTableCell cell) {
        for (int i5 = 0; i5 < this.rowCount; i5++) {
            for (int i6 = 0; i6 < this.columnCount; i6++) {
                if (this.cellGrid[i5][i6] == cell) {
                    return this.columnGrid[i5][i6];
                }
            }
        }
        return -1;
    }

    /**
     * Works like getColumnIndex but returns the origin row, or -1.
     */
    public int getRowIndex(TL_iv.pageTableCell cell) {
        for (int i5 = 0; i5 < this.rowCount; i5++) {
            for (int i6 = 0; i6 < this.columnCount; i6++) {
                if (this.cellGrid[i5][i6] == cell) {
                    return this.rowGrid[i5][i6];
                }
            }
        }
        return -1;
    }

    public static String getCellPlainText(TL_iv.pageTableCell pagetablecell) {
        // A null cell or null text gives an empty string.
        return pagetablecell != null && pagetablecell.text != null ? TextProcessor.toPlainText(pagetablecell.text) : "";
    }
    public static CharSequence getCellRichText(TL_iv.pageTableCell pagetablecell) {
        return pagetablecell != null && pagetablecell.text != null ? TextProcessor.toCharSequence(((TL_iv.RichText) (pagetablecell.text)), null, true) : "";
    }

    /**
     * 1 centers, 2 right-aligns, and any other value clears both. Bits 8 and 16 follow the two
     * booleans; -9 and -17 are masks that clear just those bits.
     */
    public static void setCellAlign(TL_iv.pageTableCell pagetablecell, int i) {
        if (pagetablecell == null) {
            return;
        }
        pagetablecell.align_center = i == 1;
        pagetablecell.align_right = i == 2;
        if (pagetablecell.align_center) {
            pagetablecell.flags |= 8;
        } else {
            pagetablecell.flags &= -9;
        }
        if (pagetablecell.align_right) {
            pagetablecell.flags |= 16;
        } else {
            pagetablecell.flags &= -17;
        }
    }

    /**
     * 1 means middle, 2 means bottom, and any other value clears both. Bits 32 and 64 follow, with
     * -33 and -65 clearing them.
     */
    public static void setCellValign(TL_iv.pageTableCell pagetablecell, int i) {
        if (pagetablecell == null) {
            return;
        }
        pagetablecell.valign_middle = i == 1;
        pagetablecell.valign_bottom = i == 2;
        if (pagetablecell.valign_middle) {
            pagetablecell.flags |= 32;
        } else {
            pagetablecell.flags &= -33;
        }
        if (pagetablecell.valign_bottom) {
            pagetablecell.flags |= 64;
        } else {
            pagetablecell.flags &= -65;
        }
    }

    /**
     * Bit 1 mirrors the header field.
     */
    public static void setCellHeader(TL_iv.pageTableCell pagetablecell, boolean z) {
        if (pagetablecell == null) {
            return;
        }
        pagetablecell.header = z;
        if (pagetablecell.header) {
            pagetablecell.flags |= 1;
        } else {
            pagetablecell.flags &= -2;
        }
    }

    /**
     * Works like setCellText but converts the sequence through TextProcessor.fromSequence, then
     * syncs bit 128 and the span bits the same way.
     */
    public static void setCellSpannable(TL_iv.pageTableCell pagetablecell, CharSequence charSequence) {
        pagetablecell.text = TextProcessor.fromSequence(charSequence);
        pagetablecell.flags |= 128;
        if (pagetablecell.colspan > 1) {
            pagetablecell.flags |= 2;
        } else {
            pagetablecell.flags &= -3;
        }
        if (pagetablecell.rowspan > 1) {
            pagetablecell.flags |= 4;
        } else {
            pagetablecell.flags &= -5;
        }
    }

    /**
     * Replaces all rows with i new ones. Each map value is an int array: index 0 is the row, 2 the
     * rowspan and 3 the colspan. Cells whose row is not in 0..i-1 are dropped.
     */
    public void rebuildRows(IdentityHashMap identityhashmap, int i) {
        this.table.rows.clear();
        int i13 = 0;
        while (i13 < i) {
            TL_iv.pageTableRow pagetablerow = new TL_iv.pageTableRow();
            pagetablerow.cells = new ArrayList();
            ArrayList cells = new ArrayList();

            // The whole map is scanned once per row.
            for (Map.Entry entry : (Set<Map.Entry>) identityhashmap.entrySet()) {
                int[] geometry = (int[]) entry.getValue();
                if (geometry[0] == i13) {
                    cells.add((TL_iv.pageTableCell) entry.getKey());
                }
            }

            // Each row's cells are ordered by the int key that TableCellValueReader gives.
            cells.sort(Comparator.comparingInt(new TableCellValueReader(identityhashmap)));
            for (Object o : cells) {
                TL_iv.pageTableCell pagetablecell = (TL_iv.pageTableCell) o;
                int[] geometry = (int[]) identityhashmap.get(pagetablecell);
                // Spans of 1 or less are stored as 0, and the flags bits follow. For example,
                // geometry [1, x, 1, 3] puts the cell in row 1 with rowspan 0 and colspan 3, with
                // bit 2 set and bit 4 cleared.
                pagetablecell.rowspan = geometry[2] > 1 ? geometry[2] : 0;
                pagetablecell.colspan = geometry[3] > 1 ? geometry[3] : 0;
                if (pagetablecell.rowspan != 0) {
                    pagetablecell.flags = pagetablecell.flags | 4;
                } else {
                    pagetablecell.flags = pagetablecell.flags & ~4;
                }
                if (pagetablecell.colspan != 0) {
                    pagetablecell.flags = pagetablecell.flags | 2;
                } else {
                    pagetablecell.flags = pagetablecell.flags & ~2;
                }
                pagetablerow.cells.add(pagetablecell);
            }
            this.table.rows.add(pagetablerow);
            i13++;
        }
    }
}
