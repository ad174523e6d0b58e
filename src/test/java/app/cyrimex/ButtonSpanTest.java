/*
 * Checks that a text range in an editor row can become an inline button and that tapping it
 * changes its colour. After layout, the first row's edit text gets "Press here". ButtonEditAction
 * turns its first five characters into a ButtonSpan with the given button type, and onClick moves
 * the style on.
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
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ButtonSpanTest {
    @Test
    public void aRangeBecomesAButtonWhoseTapsCycleItsColour() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
        BlockContainerView row = (BlockContainerView) page.findViewForItem(page.items.get(0));
        row.editText.setText("Press here");

        // The range 0 to 5 covers "Press", which becomes the button's text.
        new ButtonEditAction(page, row.editText, 0, 5, null).applyButtonType(new TL_keyboard.TL_inlineButtonTypeDisabled());
        ButtonSpan[] spans = row.editText.getText().getSpans(0, 5, ButtonSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Press", TextProcessor.toPlainText(spans[0].button.text));
        assertTrue(spans[0].button.type instanceof TL_keyboard.TL_inlineButtonTypeDisabled);

        // a plain tap moves the button on from no colour to primary
        spans[0].onClick(false);
        // The span is read again from the text after the tap rather than reusing spans[0].
        ButtonSpan tapped = row.editText.getText().getSpans(0, 5, ButtonSpan.class)[0];
        assertTrue(tapped.button.style.bg_primary);
    }
}
