/*
 * Checks which text-action menu items EditableText keeps when its field is empty and when it holds
 * text.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class EditableTextTest {
    /**
     * A fresh menu is built for each check because onPrepareActionMode removes items from the menu
     * it is given.
     */
    private static RoboMenu menu() {
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        menu.add(Menu.NONE, android.R.id.copy, 0, "Copy");
        menu.add(Menu.NONE, android.R.id.paste, 1, "Paste");
        menu.add(Menu.NONE, android.R.id.selectAll, 2, "Select all");
        menu.add(Menu.NONE, android.R.id.pasteAsPlainText, 3, "Paste as plain text");
        return menu;
    }

    @Test
    public void emptyTextOffersOnlyPasting() {
        EditableText text = new EditableText(RuntimeEnvironment.getApplication());
        ActionMode.Callback callback = text.getCustomInsertionActionModeCallback();
        RoboMenu empty = menu();
        // With empty text the insertion callback returns true, meaning it changed the menu, and
        // keeps only the two paste items in their original order.
        assertTrue(callback.onPrepareActionMode(null, empty));
        assertEquals(2, empty.size());
        assertEquals(android.R.id.paste, empty.getItem(0).getItemId());
        assertEquals(android.R.id.pasteAsPlainText, empty.getItem(1).getItemId());

        text.setText("x");
        RoboMenu full = menu();
        // With text the selection callback returns false and leaves all four items in place.
        assertFalse(text.getCustomSelectionActionModeCallback().onPrepareActionMode(null, full));
        assertEquals(4, full.size());
    }
}
