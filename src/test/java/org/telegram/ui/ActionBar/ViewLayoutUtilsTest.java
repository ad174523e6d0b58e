package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;

/** The layout helpers as their short-named callers reach them (c_2), and their arithmetic rules. */
@RunWith(RobolectricTestRunner.class)
public class ViewLayoutUtilsTest {
    @Test
    public void textRowsAndDrawableOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        TextView title = new TextView(activity);
        TextView next = c_2.g(column, title, new LinearLayout.LayoutParams(-1, -2), activity);
        assertSame(title, column.getChildAt(0));
        assertNotSame(title, next);
        assertNull(next.getParent());

        int spacing = c_2.d(next, 1, 15f, 17, 2f);
        assertEquals(AndroidUtilities.dp(2f), spacing);
        assertEquals(17, next.getGravity());

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(25);
        drawable.setIntrinsicHeight(25);
        // Integer division runs before the subtraction or addition.
        assertEquals(88, ViewLayoutUtils.computeDrawableEndX(2, 100, drawable));
        assertEquals(22, ViewLayoutUtils.computeDrawableTopOffset(2, 10, drawable));
        // Never more than the limit; negative when the inset is larger than the size.
        assertEquals(50, ViewLayoutUtils.clampToEdgeInset(0f, 80, 50));
        assertEquals(10 - AndroidUtilities.dp(20f), ViewLayoutUtils.clampToEdgeInset(20f, 10, 50));
    }
}
