/*
 * Checks HtmlWriter's conversion of spanned text and of page tables to HTML. For text, overlapping
 * style spans must come out as properly nested tags, a newline as br, and the characters <, & and
 * quotes must be escaped in text and in link targets. For tables, a header cell must become th
 * with colspan and align attributes, and the cell's bold span must be kept.
 */
package cyrimex;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import app.cyrimex.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.StyleInfo;
import org.telegram.ui.Components.StyleSpan;

@RunWith(RobolectricTestRunner.class)
public class HtmlWriterTest {
    @Test
    public void styledRunsLinksAndBreaksBecomeEscapedHtml() {
        SpannableStringBuilder sb = new SpannableStringBuilder("a<b\nc&d");
        // StyleInfo 1 renders as b and 2 as i. The runs cover "a<b" and "b\nc" and overlap on the
        // b at index 2. The output therefore splits at each boundary: b alone, then b with i, then
        // i alone.
        sb.setSpan(new StyleSpan(new StyleInfo(1), 0), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(new StyleInfo(2), 0), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new URLSpan("https://x.org/?a=1&b=\"2\""), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StringBuilder out = new StringBuilder();
        HtmlWriter.appendText(out, sb);
        assertEquals("<b>a&lt;</b><b><i>b</i></b><i><br>c</i>&amp;<a href=\"https://x.org/?a=1&amp;b=&quot;2&quot;\">d</a>",
                out.toString());
    }

    @Test
    public void tableKeepsHeaderSpansAlignmentAndCellStyles() {
        TL_iv.pageBlockTable table = new TL_iv.pageBlockTable();
        TL_iv.pageTableRow row = new TL_iv.pageTableRow();
        TL_iv.pageTableCell head = TableLayout.createEmptyCell();
        head.colspan = 2;
        TableLayout.setCellHeader(head, true);
        // Align 1 appears as align="center" in the expected HTML.
        TableLayout.setCellAlign(head, 1);
        SpannableStringBuilder bold = new SpannableStringBuilder("T");
        bold.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TableLayout.setCellSpannable(head, bold);
        row.cells.add(head);
        table.rows.add(row);
        StringBuilder out = new StringBuilder();
        HtmlWriter.appendTable(out, table);
        assertEquals("<table><tr><th colspan=\"2\" align=\"center\"><b>T</b></th></tr></table>", out.toString());
    }
}
