/*
 * Robolectric tests for code (preformatted) blocks in the editor page. Each test adds a
 * pageBlockPreformatted item after the page's first item, calls rebuildRows and finds its
 * PreformattedView row, so the code row sits at index 1. The tests check three things. Edits in
 * the row's field must write back into the block's rich text. A block with a language must get
 * style spans once tokenizing off the main thread finishes. The language key's popup menu must set
 * the block's language and relabel the key.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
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
public class CodeBlockTest {
    @Test
    public void aCodeBlockShowsItsTextAndEditsGoBackIntoTheBlock() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockPreformatted code = new TL_iv.pageBlockPreformatted();
        // fromSequence builds the block's RichText from plain text; the PageItem's two zero
        // arguments are passed as they stand.
        code.text = TextProcessor.fromSequence("int a = 1;");
        page.items.add(new PageItem(code, 0, 0));
        // Items were added to the list directly, so rebuildRows is needed before the list has a
        // row for the new block.
        page.rebuildRows();
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);

        // Child 1 is the code row because the page's first item comes before it; this relies on
        // both rows being laid out on screen.
        PreformattedView row = (PreformattedView) page.listView.getChildAt(1);
        assertEquals("int a = 1;", row.editText.getText().toString());
        // code keeps its line breaks
        row.editText.getText().append("\nreturn a;");
        // Reading code.text back through toCharSequence shows the edit went straight into the
        // block, and the item is marked dirty.
        assertEquals("int a = 1;\nreturn a;", TextProcessor.toCharSequence(code.text, null, true).toString());
        assertTrue(page.items.get(1).dirty);
    }

    /** A code block with a language is highlighted in its field: the styles land once, on the text they were made for. */
    @Test
    public void codeWithALanguageGetsItsHighlightInTheField() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockPreformatted code = new TL_iv.pageBlockPreformatted();
        code.text = TextProcessor.fromSequence("int a = 1;");
        code.language = "java";
        page.items.add(new PageItem(code, 0, 0));
        page.rebuildRows();
        // Runs posted work so the row is bound before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        PreformattedView row = (PreformattedView) page.findViewForItem(page.items.get(1));

        // the highlight runs a moment after the text was set, its tokens come from a worker
        for (int i = 0; i < 100 && row.appliedText == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // appliedText equal to the field's text shows the styles were made for this exact text.
        assertEquals("int a = 1;", row.appliedText);
        android.text.Editable text = row.editText.getText();
        app.spans.TextStyleSpan[] spans = text.getSpans(0, text.length(), app.spans.TextStyleSpan.class);
        // Only "int" and "1" get spans; the test does not rely on the order getSpans returns, so
        // the keyword span is picked by its start offset.
        assertEquals(2, spans.length);
        // the keyword is bold, the number is not
        app.spans.TextStyleSpan keyword = text.getSpanStart(spans[0]) == 0 ? spans[0] : spans[1];
        assertEquals(3, text.getSpanEnd(keyword));
        assertTrue(keyword.bold);
        // Applying the highlight leaves the characters of the field unchanged.
        assertEquals("int a = 1;", row.editText.getText().toString());
    }

    /**
     * Looks one level down the menu and returns the first child group holding a TextView whose
     * text equals the label, or null when none matches, in which case the caller's performClick
     * throws.
     */
    private static android.view.View rowWithText(android.view.ViewGroup menu, String text) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            android.view.View row = menu.getChildAt(i);
            if (row instanceof android.view.ViewGroup) {
                for (int j = 0; j < ((android.view.ViewGroup) row).getChildCount(); j++) {
                    android.view.View child = ((android.view.ViewGroup) row).getChildAt(j);
                    if (child instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) child).getText())) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theLanguageKeyMarksTheCodeWithALanguageFromTheMenu() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockPreformatted code = new TL_iv.pageBlockPreformatted();
        code.text = TextProcessor.fromSequence("int a = 1;");
        page.items.add(new PageItem(code, 0, 0));
        page.rebuildRows();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        PreformattedView row = (PreformattedView) page.findViewForItem(page.items.get(1));
        // A block with no language shows the placeholder "{ }" on its key.
        assertEquals("{ }", row.languageKey.getText().toString());

        row.languageKey.performClick();
        // The language menu opens as a PopupWindow; the first child of its content holds the menu
        // rows.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        rowWithText(menu, "Java").performClick();
        // Picking the "Java" row stores the lowercase resolved name on the block itself.
        assertEquals("java", code.language);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The row is looked up again after idling, since the change can rebind it.
        row = (PreformattedView) page.findViewForItem(page.items.get(1));
        assertEquals("Java", row.languageKey.getText().toString());
    }
}
