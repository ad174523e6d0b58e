/*
 * Robolectric tests that open LaunchActivity with the "screen" extra set to "editor", take the
 * editor's PageLayout and check to-do and numbered list behaviour on its items. Each test changes
 * an item's kind with setBlockAlignment. It then lays the list out so rows exist, and drives a
 * row's check row or text field while checking both the PageItem flags and the view.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
    /**
     * Measures and lays out the list at a fixed 1080 by 1920 so it creates and binds its rows;
     * without the layout pass findViewForItem has no view to return. It returns the first item's
     * row, so callers call it again after a change to get the rebound row.
     */
    private static BlockContainerView row(PageLayout page) {
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        return (BlockContainerView) page.findViewForItem(page.items.get(0));
    }

    @Test
    public void aToDoItemShowsACheckMarkThatTicksItOff() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        PageItem item = page.items.get(0);
        // Per the assertions that follow, kind 3 makes the item a to-do that is not ordered, and
        // kind 0 later makes it no list item at all.
        page.setBlockAlignment(item, 3);
        assertTrue(item.isTodo());
        assertFalse(item.isOrdered());

        BlockContainerView row = row(page);
        assertEquals(View.VISIBLE, row.checkRow.getVisibility());
        // One click must both set the item's progress flag and tick the box, so model and view are
        // checked together.
        row.checkRow.performClick();
        assertTrue(item.progress);
        assertTrue(row.checkRow.checkBox.isChecked());

        page.setBlockAlignment(item, 0);
        assertFalse(item.isListItem());
        // Goes through row(page) again so the row is laid out and rebound after the kind change.
        assertEquals(View.GONE, row(page).checkRow.getVisibility());
    }

    @Test
    public void enterInANumberedOrToDoItemStartsAnItemOfTheSameList() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        // Kind 2 makes the first item numbered; appending text that holds a newline splits it, and
        // the new second item must stay numbered.
        page.setBlockAlignment(page.items.get(0), 2);
        row(page).editText.getText().append("one\ntwo");
        assertTrue(page.items.get(1).isOrdered());

        page.setBlockAlignment(page.items.get(1), 3);
        // The second item is made a to-do and ticked, so the next split shows that the new item
        // copies the list kind but not the tick.
        page.items.get(1).progress = true;
        // Called only for its layout pass, so the second item's row exists before it is looked up.
        row(page);
        BlockContainerView second = (BlockContainerView) page.findViewForItem(page.items.get(1));
        second.editText.getText().append("\nthree");
        PageItem added = page.items.get(2);
        assertTrue(added.isTodo());
        assertFalse(added.isOrdered());
        assertFalse(added.progress);
    }
}
