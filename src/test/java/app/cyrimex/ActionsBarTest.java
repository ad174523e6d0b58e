/*
 * Drives the editor toolbar on a LaunchActivity opened on the editor screen. The first row is made
 * an ordered list heading, and one toolbar key resets it to a plain paragraph with the same text.
 * After layout, a selection is made in the row's edit text and another key sets bold on it.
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
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionsBarTest {
    @Test
    public void theResetKeyTurnsAListHeadingBackIntoAParagraphAndTheBoldKeyStylesTheSelection() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        PageItem item = page.items.get(0);
        item.block.text = TextProcessor.fromSequence("Plan");
        // After converting and aligning, the item counts as an ordered list item, which the reset
        // must undo.
        page.convertToHeading(item, 0);
        page.setBlockAlignment(item, 2);
        assertTrue(item.isOrdered());

        // Key 9 is the reset; it replaces the block with a paragraph and drops the list state
        // while keeping "Plan".
        new EditorToolbarClickListener(editor.actions, 9, 1).onClick(editor.actions);
        assertTrue(page.items.get(0).block instanceof TL_iv.pageBlockParagraph);
        assertFalse(page.items.get(0).isListItem());
        assertEquals("Plan", TextProcessor.toPlainText(page.items.get(0).block.text));

        // The list is measured and laid out at 1080 by 1920 so that a row view exists for the item
        // and can take focus.
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        BlockContainerView row = (BlockContainerView) page.findViewForItem(page.items.get(0));
        row.editText.requestFocus();
        row.editText.setSelection(0, 4);
        new EditorToolbarClickListener(editor.actions, 0, 0).onClick(editor.actions);
        // Flag bit 1 marks bold across the selected range 0 to 4.
        assertEquals(1, TextProcessor.getStyleFlags(0, 4, row.editText.getText()) & 1);
    }
}
