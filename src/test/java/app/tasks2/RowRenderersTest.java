/*
 * Creates the detail cell through its factory with a Robolectric context, binds a two-line item,
 * and compares it with an item that changes only its second line.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.Components.d31;

/** Row renderers of the Tasks screen: a two-line detail row. */
@RunWith(RobolectricTestRunner.class)
public class RowRenderersTest {

    @Test
    public void detailRowBindsBothLinesAndDiffsByText() {
        TaskDetailCellFactory factory = new TaskDetailCellFactory();
        TaskTwoLineView view = (TaskTwoLineView) factory.d(RuntimeEnvironment.getApplication(), null, 0, null);
        d31 item = TaskDetailCellFactory.of("Due", "Today, 14:00");
        factory.b(view, item, false, null, null);
        assertEquals("Due", view.titleView.getText().toString());
        assertEquals("Today, 14:00", view.subtitleView.getText().toString());
        // The description joins title and subtitle with a period and a space.
        assertEquals("Due. Today, 14:00", view.getContentDescription().toString());
        d31 changed = TaskDetailCellFactory.of("Due", "Tomorrow, 09:00");
        // Same first line with a new second line gives true for the first of these two comparisons
        // and false for the second.
        assertTrue(factory.e(item, changed));
        assertFalse(factory.c(item, changed));
    }
}
