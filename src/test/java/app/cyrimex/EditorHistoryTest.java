/*
 * Robolectric tests for the editor page's undo history and the toolbar's undo, redo and add keys.
 * Edits are made either by setting a block's text and calling history.commitNow, or by typing into
 * a laid-out row and advancing the main looper so the history commits on its own after a pause.
 * The undo key is enabled only once a step exists, and redo only after an undo.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorHistoryTest {
    @Test
    public void theToolbarsUndoAndRedoKeysStepThroughTheCommittedEdits() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        // A fresh page has nothing to undo.
        assertFalse(editor.undoKey.isEnabled());

        page.items.get(0).block.text = TextProcessor.fromSequence("first");
        // commitNow records the change at once instead of waiting for a typing pause.
        page.history.commitNow();
        assertTrue(editor.undoKey.isEnabled());

        editor.undoKey.performClick();
        // Undo brings back the empty text the first item started with.
        assertEquals("", TextProcessor.toPlainText(page.items.get(0).block.text));
        assertTrue(editor.redoKey.isEnabled());

        editor.redoKey.performClick();
        assertEquals("first", TextProcessor.toPlainText(page.items.get(0).block.text));
    }

    @Test
    public void aPauseInTypingMakesTheTypedTextOneUndoStep() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        BlockContainerView row = (BlockContainerView) page.findViewForItem(page.items.get(0));
        row.editText.getText().append("typed");
        // The edit is still uncommitted 500 ms after typing but committed after 900 ms in all, so
        // the pause delay lies between the two.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(editor.undoKey.isEnabled());

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(editor.undoKey.isEnabled());
        editor.undoKey.performClick();
        // The whole typed word goes away in one undo step.
        assertEquals("", TextProcessor.toPlainText(page.items.get(0).block.text));
    }

    @Test
    public void tickingAToDoItemWhileTypingIsAnUndoStepOfItsOwn() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        PageLayout page = editor.pageLayout;
        page.setBlockAlignment(page.items.get(0), 3);
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        BlockContainerView row = (BlockContainerView) page.findViewForItem(page.items.get(0));
        row.editText.getText().append("milk");
        // No looper time passes between typing and ticking, so the text has not had its pause;
        // undo must still take away only the tick.
        row.checkRow.performClick();
        assertTrue(page.items.get(0).progress);

        // the tick goes, the typed text stays
        editor.undoKey.performClick();
        assertFalse(page.items.get(0).progress);
        assertEquals("milk", TextProcessor.toPlainText(page.items.get(0).block.text));
    }

    @Test
    public void theAddKeyAddsAParagraphAfterTheCurrentBlock() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        // The listener is built with the key's number and clicked on the bottom view; the new
        // paragraph goes after the current block, here the page's only one.
        new PageActionClickListener(editor, 4).onClick(editor.bottomView);
        assertEquals(2, editor.pageLayout.items.size());
        assertTrue(editor.pageLayout.items.get(1).block instanceof org.telegram.tgnet.tl.TL_iv.pageBlockParagraph);
    }
}
