/*
 * Binds a table cell model to a cell view and checks the text, the gravity taken from the
 * alignment flags, the automatic bold of an empty header cell, that line breaks stay inside the
 * cell, and that locking turns off touch focus.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.tl.TL_iv;

@RunWith(RobolectricTestRunner.class)
public class PageTableCellViewTest {
    @Test
    public void aCellShowsItsTextAlignmentAndHeaderBoldAndLockingStopsEditing() {
        PageTableCellView view = new PageTableCellView(RuntimeEnvironment.getApplication(), null);
        TL_iv.pageTableCell cell = new TL_iv.pageTableCell();
        cell.header = true;
        cell.align_right = true;
        cell.valign_bottom = true;
        cell.text = TextProcessor.fromSequence("Sum");
        view.bindCell(cell);

        assertEquals("Sum", view.textView.getText().toString());
        // align_right and valign_bottom become the right and bottom gravity of the text view
        // inside its frame.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.textView.getLayoutParams()).gravity);
        // a header cell whose text carries no bold style is not bold by itself
        assertFalse(view.textView.autoBold);
        // an empty header cell is
        cell.text = null;
        // Rebinding the same cell with null text is what turns the automatic bold on, so bindCell
        // works out the header state again on each call.
        view.bindCell(cell);
        assertTrue(view.textView.autoBold);
        assertEquals(Typeface.DEFAULT_BOLD, view.textView.getTypeface());
        // table cells keep line breaks
        view.textView.getText().append("a\nb");
        assertEquals("a\nb", view.textView.getText().toString());

        // Locking is expected to stop the text from taking focus in touch mode, so the cell can no
        // longer be edited by tapping.
        view.setLocked(true);
        assertFalse(view.textView.isFocusableInTouchMode());
    }
}
