/*
 * Drives table editing in the editor through the bottom bar action built with 7, which inserts a
 * table after the page's first item. The first test checks the new table's 2x2 shape, its header
 * first row and its borders, then runs the border toggle against a model and a detached table
 * view. The second test focuses a cell, presses the same action again to open the table settings,
 * and adds a row and then a column through their entries.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class TableBlockTest {
    @Test
    public void theTableKeyInsertsATwoByTwoTableWhoseBordersTheSettingsToggle() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        // With no table cell focused, the action inserts a new table rather than opening the
        // settings.
        new PageActionClickListener(editor, 7).onClick(editor.bottomView);

        TL_iv.pageBlockTable table = (TL_iv.pageBlockTable) editor.pageLayout.items.get(1).block;
        assertEquals(2, table.rows.size());
        assertEquals(2, table.rows.get(0).cells.size());
        assertTrue(table.rows.get(0).cells.get(0).header);
        assertTrue(table.bordered);

        // The toggle works on a TableLayout model over the same table, so its change lands in
        // table.bordered.
        TableLayout model = new TableLayout(table);
        PageTableView view = new PageTableView(editor.getParentActivity(), null);
        view.model = model;
        PollOption menu = PollOption.create(editor, editor.pageLayout);
        org.telegram.ui.ActionBar.CheckItem[] checks = {menu.addCheckItem(true, 0, null, "b", null), menu.addCheckItem(false, 0, null, "c", null)};
        // Index 0 picks the first check item; running it turns the borders off, unchecks that item
        // and marks the menu as changed.
        new TableToggleRunnable(menu, model, view, checks, 0).run();
        assertFalse(table.bordered);
        assertFalse(checks[0].isChecked());
        assertTrue(menu.changed);
    }

    @Test
    public void theTableKeyOnAFocusedCellOpensTheSettingsThatAddARowAndAColumn() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        new PageActionClickListener(editor, 7).onClick(editor.bottomView);
        // Running the main looper lets the inserted table get its row view before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        PageLayout page = editor.pageLayout;
        PageTableView view = (PageTableView) page.findViewForItem(page.items.get(1));
        // Child 0 of the grid is the cell at the top left.
        PageTableCellView first = (PageTableCellView) view.grid.getChildAt(0);
        first.textView.requestFocus();

        new PageActionClickListener(editor, 7).onClick(editor.bottomView);
        android.view.ViewGroup settings = page.blockMenu.current.layout;
        // Entry 1 adds a row, so 2 rows become 3, and the new row gets one cell per column, which
        // is 2.
        settings.getChildAt(1).performClick();
        TL_iv.pageBlockTable table = (TL_iv.pageBlockTable) page.items.get(1).block;
        assertEquals(3, table.rows.size());
        assertEquals(2, table.rows.get(2).cells.size());

        // the insert drops the selection: a cell is picked again for a column on the right
        page.blockMenu.current.dismiss();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The insert rebuilt the rows, so the table view is found again before a cell is focused.
        view = (PageTableView) page.findViewForItem(page.items.get(1));
        ((PageTableCellView) view.grid.getChildAt(0)).textView.requestFocus();
        new PageActionClickListener(editor, 7).onClick(editor.bottomView);
        // Entry 3 adds a column, so each of the three rows goes from 2 to 3 cells.
        page.blockMenu.current.layout.getChildAt(3).performClick();
        for (TL_iv.pageTableRow row : table.rows) {
            assertEquals(3, row.cells.size());
        }
    }
}
