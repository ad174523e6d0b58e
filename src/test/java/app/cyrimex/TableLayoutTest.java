/*
 * Tests TableLayout, which maps a table block's rows of cells onto a grid of rows and columns,
 * expanding colspan and rowspan, filling holes with empty cells, and writing grid placements back
 * into rows. It also covers the flag bits kept in step with alignment, header and spans, and the
 * round trip of styled cell text.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.IdentityHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;

@RunWith(RobolectricTestRunner.class)
public class TableLayoutTest {
    private static TL_iv.pageTableCell cell(String text, int colspan, int rowspan) {
        TL_iv.pageTableCell c = TableLayout.createEmptyCell();
        c.colspan = colspan;
        c.rowspan = rowspan;
        TableLayout.setCellText(c, text);
        return c;
    }

    private static TL_iv.pageTableRow row(TL_iv.pageTableCell... cells) {
        TL_iv.pageTableRow r = new TL_iv.pageTableRow();
        r.cells.addAll(java.util.Arrays.asList(cells));
        return r;
    }

    @Test
    public void spansFillTheGridAndHolesGetEmptyCells() {
        TL_iv.pageBlockTable table = new TL_iv.pageBlockTable();
        // A 2x2 span at the top left covers columns 0 and 1 of rows 0 and 1, so c lands in column
        // 2 of row 0, and d and e are pushed to columns 2 and 3 of row 1, giving 4 columns.
        TL_iv.pageTableCell big = cell("big", 2, 2);
        TL_iv.pageTableCell c = cell("c", 0, 0);
        table.rows.add(row(big, c));
        table.rows.add(row(cell("d", 0, 0), cell("e", 0, 0)));
        TableLayout layout = new TableLayout(table);

        assertEquals(2, layout.rowCount);
        assertEquals(4, layout.columnCount);
        assertSame(big, layout.cellGrid[1][1]);
        // Covered slots point back to the spanning cell, and rowGrid and columnGrid give the row
        // and column where that cell starts, here 0 and 0.
        assertEquals(0, layout.rowGrid[1][1]);
        assertEquals(0, layout.columnGrid[1][1]);
        assertEquals(1, layout.getRowIndex(layout.cellGrid[1][3]));
        // the hole at (0,3) got a filler appended to row 0
        assertEquals(3, table.rows.get(0).cells.size());
        assertEquals("", TableLayout.getCellPlainText(layout.cellGrid[0][3]));
        // The unique cells are big, c, d, e and the filler, five in all, though big fills four
        // slots.
        assertEquals(5, layout.uniqueCells.size());
        // Spans of 0 set no bits, while big's spans of 2 set bits 2 and 4 alongside 128.
        assertEquals(128 | 2 | 4, big.flags);
    }

    @Test
    public void flagBitsFollowAlignHeaderAndSpans() {
        TL_iv.pageTableCell c = cell("x", 3, 0);
        TableLayout.setCellAlign(c, 2);
        TableLayout.setCellValign(c, 1);
        TableLayout.setCellHeader(c, true);
        // The expected values read a header as 1, a nonzero colspan as 2, align 2 as 16 and valign
        // 1 as 32, with 128 set throughout; clearing align and header drops 16 and 1.
        assertEquals(128 | 2 | 16 | 32 | 1, c.flags);
        TableLayout.setCellAlign(c, 0);
        TableLayout.setCellHeader(c, false);
        assertEquals(128 | 2 | 32, c.flags);
    }

    @Test
    public void rebuildRowsOrdersCellsByColumnAndStoresSpansOfOneAsZero() {
        TL_iv.pageBlockTable table = new TL_iv.pageBlockTable();
        TableLayout layout = new TableLayout(table);
        TL_iv.pageTableCell a = cell("a", 2, 0), b = cell("b", 0, 0), lost = cell("lost", 0, 0);
        IdentityHashMap<Object, int[]> placements = new IdentityHashMap<>();
        // Each array starts with the row and then the column; b is entered before a, yet a comes
        // first in row 0 because cells are ordered by column.
        placements.put(b, new int[]{0, 2, 1, 1});
        placements.put(a, new int[]{0, 0, 1, 1});
        // Row 5 is outside the 2 rows passed to rebuildRows, so lost ends up in no row and row 1
        // stays empty.
        placements.put(lost, new int[]{5, 0, 1, 1});
        layout.rebuildRows(placements, 2);
        assertEquals(2, table.rows.size());
        assertSame(a, table.rows.get(0).cells.get(0));
        assertSame(b, table.rows.get(0).cells.get(1));
        // a was placed with a span of 1, which is written back as colspan 0 with its colspan bit
        // cleared.
        assertEquals(0, a.colspan);
        assertEquals(0, a.flags & 2);
        assertEquals(0, table.rows.get(1).cells.size());
    }

    @Test
    public void styledCellTextSurvivesTheRoundTrip() {
        SpannableStringBuilder s = new SpannableStringBuilder("plain bold");
        s.setSpan(new StyleSpan(Typeface.BOLD), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TL_iv.pageTableCell c = cell("", 0, 0);
        TableLayout.setCellSpannable(c, s);
        assertEquals("plain bold", TableLayout.getCellPlainText(c));
        Spanned back = (Spanned) TableLayout.getCellRichText(c);
        StyleSpan[] spans = back.getSpans(0, back.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        // The bold span over "bold", offsets 6 to 10, comes back as one StyleSpan at the same
        // start.
        assertEquals(6, back.getSpanStart(spans[0]));
    }
}
