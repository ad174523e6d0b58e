/*
 * Builds a CaptionBuffer by hand and checks the cue made from it. It checks the text (earlier
 * lines plus the current row), the line and the horizontal position, and the underline, italic and
 * color spans on the current row.
 */
package app.captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cue.CaptionCue;

@RunWith(RobolectricTestRunner.class)
public class CaptionBufferTest {
    @Test
    public void cueCarriesLinesStylesAndPlacement() {
        CaptionBuffer buffer = new CaptionBuffer(2, 0);
        // An empty buffer gives no cue.
        assertNull(buffer.buildCue(Integer.MIN_VALUE));
        buffer.lines.add("top");
        for (char c : "red it".toCharArray()) {
            buffer.appendChar(c);
        }
        // A character typed and then erased leaves the row at "red it".
        buffer.appendChar('x');
        buffer.backspace();
        buffer.styleSpans.add(new StyleChange(4, true, 0));
        buffer.styleSpans.add(new StyleChange(7, false, 4));
        buffer.indent = 4;

        CaptionCue cue = buffer.buildCue(Integer.MIN_VALUE);
        assertEquals("top\nred it", cue.text.toString());
        // The cue holds two lines of text, and its line value is -2.
        assertEquals(-2f, cue.line, 0f);
        assertEquals(0, cue.positionAnchor);
        // The indent of 4 is scaled over 32 columns into the middle 80% of the width: 4 / 32 × 0.8
        // + 0.1 = 0.2.
        assertEquals(4 / 32f * 0.8f + 0.1f, cue.position, 1e-6f);

        SpannableString row = buffer.buildStyledText();
        UnderlineSpan underline = row.getSpans(0, row.length(), UnderlineSpan.class)[0];
        // The two style changes split the six-character row at column 4: the underline ends there
        // and the italic starts there. The red color runs to the end of the row.
        assertEquals(4, row.getSpanEnd(underline));
        StyleSpan italic = row.getSpans(0, row.length(), StyleSpan.class)[0];
        assertEquals(4, row.getSpanStart(italic));
        ForegroundColorSpan red = row.getSpans(0, row.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals(6, row.getSpanEnd(red));
    }
}
