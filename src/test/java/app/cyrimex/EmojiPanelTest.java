/*
 * Robolectric test of the emoji panel opened by the editor's input mode key. It types "ab" into
 * the first row with the caret between the letters and opens the panel. It inserts the first emoji
 * in the grid, deletes it again with the panel bar's back key, and checks the block text and caret
 * each time. Finally it closes the panel.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    @Test
    public void theEmojiKeyOpensThePanelWhoseKeysTypeAtTheCaretAndDeleteBack() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        ShadowLooper.idleMainLooper();
        BlockContainerView row = (BlockContainerView) editor.pageLayout.findViewForItem(editor.pageLayout.items.get(0));
        row.editText.requestFocus();
        row.editText.getText().append("ab");
        // Caret at 1, between "a" and "b", so the emoji must be inserted there.
        row.editText.setSelection(1);

        editor.inputModeView.performClick();
        assertTrue(editor.panelShown);
        assertEquals(View.VISIBLE, editor.panelView.getVisibility());
        // it slides up into place
        assertEquals(0f, editor.panelProgress, 0f);
        // panelProgress animates from 0 to 1 within 300 ms of looper time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, editor.panelProgress, 0f);

        // The panel's first child wraps the grid, and the grid's first child is the first emoji
        // key.
        ViewGroup grid = (ViewGroup) ((ViewGroup) editor.panelView.getChildAt(0)).getChildAt(0);
        TextView emoji = (TextView) grid.getChildAt(0);
        emoji.performClick();
        String typed = "a" + emoji.getText() + "b";
        assertEquals(typed, TextProcessor.toPlainText(editor.pageLayout.items.get(0).block.text));
        // The caret moves past the emoji by its full length, which can be more than one char.
        assertEquals(1 + emoji.getText().length(), row.editText.getSelectionStart());

        ViewGroup bar = (ViewGroup) editor.panelView.getChildAt(1);
        // Bar child 1 deletes backwards and removes the whole emoji, leaving "ab".
        bar.getChildAt(1).performClick();
        assertEquals("ab", TextProcessor.toPlainText(editor.pageLayout.items.get(0).block.text));

        // the key again: the panel slides away and the keyboard is back
        editor.inputModeView.performClick();
        assertTrue(!editor.panelShown);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0f, editor.panelProgress, 0f);
        // Once the slide ends the panel is hidden with GONE.
        assertEquals(View.GONE, editor.panelView.getVisibility());
    }
}
