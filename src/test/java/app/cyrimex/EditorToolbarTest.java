/*
 * A Robolectric test that walks through the editor toolbar's insert, link, divider and close keys
 * on one page, each key driven by building a PageActionClickListener with its number and clicking
 * it. The steps depend on each other: the item count grows from one to three, and the first row
 * must hold focus and a selection for the link to apply. containsUrl searches the resulting rich
 * text tree for the link.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorToolbarTest {
    @Test
    public void theInsertLinkDividerAndCloseKeysActOnThePage() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        // Idling lets the list lay out its rows before the first one is looked up.
        ShadowLooper.idleMainLooper();
        PageLayout page = editor.pageLayout;
        BlockContainerView row = (BlockContainerView) page.findViewForItem(page.items.get(0));
        row.editText.requestFocus();
        row.editText.getText().append("Hello world");

        // the insert menu's quote row adds a quote after the paragraph
        new PageActionClickListener(editor, 12).onClick(editor.bottomView);
        // Key 12 opens the insert menu, whose row at index 1 is the quote row.
        page.blockMenu.current.layout.getChildAt(1).performClick();
        assertEquals(2, page.items.size());
        assertTrue(page.items.get(1).block instanceof TL_iv.pageBlockBlockquote);

        // the link key makes the selected text a link to the address typed
        row.editText.requestFocus();
        // Selects "Hello", characters 0 to 5, so the link wraps exactly those.
        row.editText.setSelection(0, 5);
        new PageActionClickListener(editor, 14).onClick(editor.bottomView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.customView).setText("https://example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TL_iv.RichText text = page.items.get(0).block.text;
        // The rich text is printed as the failure message, so a failed match shows what was built.
        assertTrue(String.valueOf(text), containsUrl(text, "https://example.org"));

        // the divider key adds a divider after the current block
        new PageActionClickListener(editor, 15).onClick(editor.bottomView);
        assertEquals(3, page.items.size());
        // The divider lands at index 1, ahead of the quote, because it goes after the current
        // block, the first paragraph.
        assertTrue(page.items.get(1).block instanceof TL_iv.pageBlockDivider);

        // the close key ends the editing first, then closes the editor
        new PageActionClickListener(editor, 1).onClick(editor.bottomView);
        new PageActionClickListener(editor, 1).onClick(editor.bottomView);
        // After the second press the top fragment is a SettingsFragment.
        assertTrue(LaunchActivity.getLastFragment() instanceof app.settings2.SettingsFragment);
    }

    /**
     * Recurses through textConcat parts and matches only a textUrl whose url equals the address;
     * any other rich text kind returns false, even if it wraps a link.
     */
    private static boolean containsUrl(TL_iv.RichText text, String url) {
        if (text instanceof TL_iv.textUrl) {
            return url.equals(((TL_iv.textUrl) text).url);
        }
        if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText part : ((TL_iv.textConcat) text).texts) {
                if (containsUrl(part, url)) {
                    return true;
                }
            }
        }
        return false;
    }
}
