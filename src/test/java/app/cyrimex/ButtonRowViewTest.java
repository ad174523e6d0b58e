/*
 * Checks ButtonRowView, the editor row that shows a button row block. A block is appended to the
 * page, the rows are rebuilt and laid out, and the view is taken as the list's second child, after
 * the first row. One test measures how two buttons share the width and taps one through its colour
 * styles. The other adds buttons through the add label and the more button until the limit of
 * eight.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ButtonRowViewTest {
    /**
     * Builds a button that carries only text, with no style set.
     */
    private static TL_keyboard.PageButton button(String text) {
        TL_keyboard.PageButton b = new TL_keyboard.PageButton();
        b.text = TextProcessor.fromSequence(text);
        return b;
    }

    private static void layOut(PageLayout page) {
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);
    }

    /**
     * Sends a down and an up at the same point 10 ms apart, which the view takes as a tap.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void buttonsShareTheRowAndATapCyclesTheStyle() {
        Intent intent = new Intent().putExtra("screen", "editor");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockButtonRow block = new TL_iv.pageBlockButtonRow();
        block.buttons.add(button("A"));
        block.buttons.add(button("B"));
        // The block goes after the existing first row, so the new row is child 1 once the rows are
        // rebuilt and laid out.
        page.items.add(new PageItem(block, 0, 0));
        page.rebuildRows();
        layOut(page);

        ButtonRowView row = (ButtonRowView) page.listView.getChildAt(1);
        assertEquals(2, row.buttonViews.size());
        PageButtonView first = (PageButtonView) row.buttonViews.get(0);
        PageButtonView second = (PageButtonView) row.buttonViews.get(1);
        // two short buttons split the free width evenly (the first takes an odd pixel)
        int free = 1080 - row.getPaddingLeft() - row.getPaddingRight() - org.telegram.messenger.AndroidUtilities.dp(45)
                - org.telegram.messenger.AndroidUtilities.dp(7);
        // The two widths add up to exactly the free width, so no pixel is lost in the split.
        assertEquals(free, first.buttonDrawer.width + second.buttonDrawer.width);
        assertTrue(Math.abs(first.buttonDrawer.width - second.buttonDrawer.width) <= 1);
        // With two buttons, the more button stays visible so that further buttons can be added.
        assertEquals(View.VISIBLE, row.moreButton.getVisibility());

        // none -> primary -> danger -> success -> none
        tap(second);
        assertTrue(block.buttons.get(1).style.bg_primary);
        // The row is looked up again from the list for each tap instead of reusing second.
        tap((View) ((ButtonRowView) page.listView.getChildAt(1)).buttonViews.get(1));
        assertTrue(block.buttons.get(1).style.bg_danger);
        tap((View) ((ButtonRowView) page.listView.getChildAt(1)).buttonViews.get(1));
        assertTrue(block.buttons.get(1).style.bg_success);
        tap((View) ((ButtonRowView) page.listView.getChildAt(1)).buttonViews.get(1));
        TL_keyboard.RichButtonStyle style = block.buttons.get(1).style;
        // After success the cycle returns to no colour; the style object stays, with all three
        // flags false.
        assertFalse(style.bg_primary || style.bg_danger || style.bg_success);
        // The first button was never tapped and still has no style object.
        assertEquals(null, block.buttons.get(0).style);
    }

    @Test
    public void theMoreButtonAddsUpToEightButtons() {
        Intent intent = new Intent().putExtra("screen", "editor");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockButtonRow block = new TL_iv.pageBlockButtonRow();
        page.items.add(new PageItem(block, 0, 0));
        page.rebuildRows();
        layOut(page);
        ButtonRowView row = (ButtonRowView) page.listView.getChildAt(1);
        // An empty row shows the add label.
        assertEquals(View.VISIBLE, row.addLabel.getVisibility());

        // The label adds the first button and then hides.
        row.addLabel.performClick();
        assertEquals(1, block.buttons.size());
        assertEquals(View.GONE, row.addLabel.getVisibility());
        // Ten presses on more add only seven buttons, because the row stops at eight and then
        // hides the more button.
        for (int i = 0; i < 10; i++) {
            row.moreButton.performClick();
        }
        assertEquals(8, block.buttons.size());
        assertEquals(View.GONE, row.moreButton.getVisibility());
    }
}
