/*
 * Opens the editor, appends a math block item holding a fraction formula, rebuilds the rows and
 * lays the list out. It then checks that the math row is bound to that item, has rendered a bitmap
 * that its image view shows, and carries extra right padding for the item's level.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MathBlockViewTest {
    @Test
    public void mathBlockOfTheEditorShowsItsFormula() {
        Intent intent = new Intent().putExtra("screen", "editor");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockMath math = new TL_iv.pageBlockMath();
        math.source = "\\frac{a}{b}";
        // Items added straight to page.items get no row until rebuildRows runs below.
        PageItem item = new PageItem(math, 1, 0);
        page.items.add(item);
        page.rebuildRows();
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);

        // One child for the item the editor opens with and one for the math block, which is why
        // the math view is child 1.
        assertEquals(2, page.listView.getChildCount());
        MathBlockView view = (MathBlockView) page.listView.getChildAt(1);
        assertSame(item, view.getRow());
        assertNotNull(view.bitmap);
        assertSame(view.bitmap, ((BitmapDrawable) view.imageView.getDrawable()).getBitmap());
        // the bind pads a level-1 list item by its level (on the right in LTR, as BaseBlockView places it)
        assertEquals(view.paddingRight + org.telegram.messenger.AndroidUtilities.dp(16), view.getPaddingRight());
    }
}
