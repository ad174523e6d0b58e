/*
 * Checks that ColoredDividerLayout takes its background colour from the provider it is given, and
 * from the theme's divider-layout key when it is built with no key and a null provider. It also
 * checks that, after each full measure, layout and draw pass, the divider's bounds span the whole
 * view.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoredDividerLayoutTest {
    @Test
    public void themedBackgroundAndDividerFollowingTheSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The provider gives its own colour only for key_windowBackgroundGray and hands every
        // other key to Theme, so reading 0xff101010 back shows that the layout asked the provider.
        ThemeResourceProvider dark = new ThemeResourceProvider() {
            @Override
            public int h(int key) {
                return key == Theme.key_windowBackgroundGray ? 0xff101010 : Theme.getColor(key);
            }
        };
        ColoredDividerLayout layout = new ColoredDividerLayout(Theme.key_windowBackgroundGray, activity, dark);
        assertEquals(0xff101010, ((ColorDrawable) layout.getBackground()).getColor());
        // The two-argument constructor is given a null provider, so the expected colour is read
        // straight from Theme.
        ColoredDividerLayout plain = new ColoredDividerLayout(activity, null);
        assertEquals(Theme.getColor(Theme.key_dividerLayoutBackground), ((ColorDrawable) plain.getBackground()).getColor());

        // The widths shrink from 300 to 120, so the second pass shows that the divider bounds are
        // worked out again for a smaller size and not kept from the first pass.
        for (int width : new int[]{300, 120}) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            layout.layout(0, 0, width, 40);
            // The bounds are read only after measure, layout and draw have all run, so whichever
            // of these steps sets them has finished.
            layout.draw(new Canvas(Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888)));
            assertEquals(width, layout.divider.getBounds().width());
            assertEquals(40, layout.divider.getBounds().height());
        }
    }
}
