/*
 * Drives paragraph editing on the editor page through its BlockContainerView rows and their edit
 * texts. Text typed into a row is written into the item's block, a newline splits the paragraph
 * there and pasted lines each become a new paragraph, backspace at the start merges with the row
 * above, and the up key on the first line moves the caret into the row above at the same
 * horizontal position. The last two tests follow how focus shows the editing actions and how back
 * first ends editing before it closes the editor.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class TextBlockTest {
    private static PageLayout openEditor() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        return ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
    }

    /**
     * Lays the list out first so the row for the item exists; the page is expected to start with
     * one text item at index 0.
     */
    private static BlockContainerView row(PageLayout page, int index) {
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        return (BlockContainerView) page.findViewForItem(page.items.get(index));
    }

    @Test
    public void typingGoesIntoTheParagraphAndEnterSplitsIt() {
        PageLayout page = openEditor();
        BlockContainerView first = row(page, 0);
        first.editText.getText().append("Hello world");
        // The edit text writes through to the block, so the model text changes without any further
        // call.
        assertEquals("Hello world", TextProcessor.toPlainText(page.items.get(0).block.text));

        // A newline at offset 5 splits "Hello world" into "Hello" and " world"; the space stays
        // with the new paragraph and the newline itself ends up in neither.
        first.editText.getText().insert(5, "\n");
        assertEquals(2, page.items.size());
        assertEquals("Hello", TextProcessor.toPlainText(page.items.get(0).block.text));
        assertEquals(" world", TextProcessor.toPlainText(page.items.get(1).block.text));
        assertTrue(page.items.get(1).block instanceof TL_iv.pageBlockParagraph);

        BlockContainerView second = row(page, 1);
        // Moving focus to the new row is posted to the main looper, so it has to run before the
        // focus and the caret at offset 0 are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(second.editText.hasFocus());
        assertEquals(0, second.editText.getSelectionStart());

        // pasted lines each become a paragraph
        second.editText.getText().append("\nthree\nfour");
        // Appending "\nthree\nfour" at the end of " world" left that paragraph as it was and added
        // one paragraph per following line, taking the count from 2 to 4.
        assertEquals(4, page.items.size());
        assertEquals(" world", TextProcessor.toPlainText(page.items.get(1).block.text));
        assertEquals("three", TextProcessor.toPlainText(page.items.get(2).block.text));
        assertEquals("four", TextProcessor.toPlainText(page.items.get(3).block.text));
    }

    @Test
    public void backspaceAtTheStartJoinsTheTextAbove() {
        PageLayout page = openEditor();
        page.items.get(0).block.text = TextProcessor.fromSequence("Title");
        TL_iv.pageBlockParagraph next = new TL_iv.pageBlockParagraph();
        next.text = TextProcessor.fromSequence("body");
        page.items.add(new PageItem(next, 0, 0));
        // The text is set on the model directly, so the rows are rebuilt to show it before the key
        // events.
        page.rebuildRows();
        BlockContainerView second = row(page, 1);
        second.editText.setSelection(0);
        // Delete at offset 0 joins "body" onto "Title" and removes the second item; the caret
        // lands at 5, the length of "Title", where the join happened.
        second.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        assertEquals(1, page.items.size());
        assertEquals("Titlebody", TextProcessor.toPlainText(page.items.get(0).block.text));
        BlockContainerView first = row(page, 0);
        ShadowLooper.idleMainLooper();
        assertSame(first.editText, page.findFocus());
        assertEquals(5, first.editText.getSelectionStart());
    }

    @Test
    public void upOnTheFirstLineMovesTheCaretIntoTheRowAbove() {
        PageLayout page = openEditor();
        page.items.get(0).block.text = TextProcessor.fromSequence("abcdef");
        TL_iv.pageBlockParagraph next = new TL_iv.pageBlockParagraph();
        next.text = TextProcessor.fromSequence("ghijkl");
        page.items.add(new PageItem(next, 0, 0));
        page.rebuildRows();
        BlockContainerView second = row(page, 1);
        second.editText.requestFocus();
        second.editText.setSelection(3);
        second.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        ShadowLooper.idleMainLooper();

        BlockContainerView first = row(page, 0);
        assertTrue(first.editText.hasFocus());
        float x = second.editText.getLayout().getPrimaryHorizontal(3);
        assertEquals(first.editText.getLayout().getOffsetForHorizontal(0, x), first.editText.getSelectionStart());
    }

    @Test
    public void focusingATextRowShowsTheEditingActionsUntilItLosesTheFocus() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        BlockContainerView first = row(page, 0);
        assertTrue(!editor.actions.shown);

        first.editText.requestFocus();
        // Focus makes the page record the row as editorCell and its edit text as focusedEditText,
        // and the editor shows its actions.
        assertSame(first, page.editorCell);
        assertSame(first.editText, page.focusedEditText);
        assertTrue(editor.actions.shown);

        first.editText.clearFocus();
        // Losing focus clears editorCell and hides the actions again.
        assertEquals(null, page.editorCell);
        assertTrue(!editor.actions.shown);
    }

    @Test
    public void backEndsTheEditingOfARowBeforeItClosesTheEditor() {
        org.robolectric.android.controller.ActivityController<LaunchActivity> controller =
                Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        BlockContainerView first = row(editor.pageLayout, 0);
        first.editText.requestFocus();

        // The first back press only takes focus away from the row; the editor stays on top and the
        // activity keeps running.
        controller.get().onBackPressed();
        assertTrue(!first.editText.hasFocus());
        assertSame(editor, LaunchActivity.getLastFragment());
        assertTrue(!controller.get().isFinishing());

        // nothing is being edited now: back closes the editor, down to the settings root under it
        controller.get().onBackPressed();
        assertTrue(LaunchActivity.getLastFragment() instanceof app.settings2.SettingsFragment);
        assertTrue(!controller.get().isFinishing());
    }
}
