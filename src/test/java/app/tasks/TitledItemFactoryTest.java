/*
 * Runs under Robolectric to get a real context for the cell, binds items with and without a title
 * into the same cell, and compares items that differ only in their last argument.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.Components.d31;

/** The title-and-summary row of the Tasks screens. */
@RunWith(RobolectricTestRunner.class)
public class TitledItemFactoryTest {

    @Test
    public void bindsTitleAndSummaryAndComparesContent() {
        TitledItemFactory factory = new TitledItemFactory();
        TitledCell cell = (TitledCell) factory.d(RuntimeEnvironment.getApplication(), null, 0, null);
        // With both title and summary set, the title view is visible and the accessibility
        // description joins the two with a comma and a space.
        factory.b(cell, TitledItemFactory.createItem("Lists", "3 tasks", 7), true, null, null);
        assertEquals(View.VISIBLE, cell.titleView.getVisibility());
        assertEquals("Lists, 3 tasks", cell.getContentDescription().toString());

        d31 summaryOnly = TitledItemFactory.createItem(null, "Only a summary", 7);
        // The same cell is reused with a null title, so rebinding must undo what the first item
        // set: the title view goes to GONE and the description is the summary alone.
        factory.b(cell, summaryOnly, false, null, null);
        assertEquals(View.GONE, cell.titleView.getVisibility());
        assertEquals("Only a summary", cell.getContentDescription().toString());

        // Items with the same text but a last argument of 7 versus 8 compare as different.
        assertTrue(factory.c(summaryOnly, TitledItemFactory.createItem(null, "Only a summary", 7)));
        assertFalse(factory.c(summaryOnly, TitledItemFactory.createItem(null, "Only a summary", 8)));
    }
}
