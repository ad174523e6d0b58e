/*
 * Builds a detail row view from a title and two values, measures it at a width of 500 with up to
 * 1000 px of height, and checks the 48dp height, the exact width and that the value text shows the
 * first value.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.AndroidUtilities;

@RunWith(RobolectricTestRunner.class)
public class PageDetailRowViewTest {
    @Test
    public void rowIsAlways48dpTallAndShowsTheFirstValue() {
        BatchBuilder row = new BatchBuilder();
        row.title = "Size";
        row.values.add("12 KB");
        row.values.add("unused");
        PageDetailRowView view = new PageDetailRowView(RuntimeEnvironment.getApplication(), row, null);

        // The height spec allows up to 1000 px, so the 48dp result comes from the view itself and
        // not from the limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(AndroidUtilities.dp(48), view.getMeasuredHeight());
        assertEquals(500, view.getMeasuredWidth());
        assertEquals("12 KB", view.valueView.getText().toString());
    }
}
