/*
 * Exercises ComponentHolder's three constructors, each giving the holder a different role, chosen
 * by argument types. Filter values are mapped to floats, a source size plus a sizes array becomes
 * SizeEntry options, and a popup menu is filled with items. Each role is checked on its own
 * holder.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.ActionBar.MenuSubItem;
import org.telegram.ui.Components.PopupMenuLayout;
import org.telegram.ui.Components.SizeEntry;

/** Job 42: the multi-role holder maps filter values, offers video sizes and builds popup menus. */
@RunWith(RobolectricTestRunner.class)
public class ComponentHolderTest {
    @Test
    public void filterValuesSizesAndPopupMenu() {
        PhotoFilterValues values = new PhotoFilterValues();
        values.saturationValue = 50;
        values.contrastValue = 100;
        values.grainValue = 100;
        values.tintHighlightsColor = 0xffff0000;
        ComponentHolder filter = new ComponentHolder(values, 0);
        // Raw values map to factors: saturation 50 gives 1.525, contrast 100 gives 1.3 and grain
        // 100 gives 0.04.
        assertEquals(1.525f, filter.getSaturationValue(), 0.0001f);
        assertEquals(1.3f, filter.getContrastValue(), 0.0001f);
        assertEquals(0.04f, filter.getGrainValue(), 0.0001f);
        // A colour set only for highlights gives that side intensity 0.5 and leaves shadows at 0.
        assertEquals(0.5f, filter.getTintHighlightsIntensityValue(), 0f);
        assertEquals(0f, filter.getTintShadowsIntensityValue(), 0f);
        assertFalse(filter.shouldDrawCurves());

        // From a 1080 by 1920 source and the array, two entries result: the source width first,
        // then 960 by 540, and the trailing 7 adds none.
        ComponentHolder sizes = new ComponentHolder(1080, 1920, new int[]{960, 540, 7});
        SizeEntry[] entries = (SizeEntry[]) sizes.target;
        assertEquals(2, entries.length);
        assertEquals(1080, entries[0].width);
        assertEquals(960, entries[1].width);
        assertEquals(540, entries[1].height);

        Context context = RuntimeEnvironment.getApplication();
        PopupMenuLayout menu = new PopupMenuLayout(context, null);
        ComponentHolder menuHolder = new ComponentHolder(menu, 0);
        boolean[] ran = new boolean[1];
        // addItem wires the runnable to the item's click, which performClick below proves.
        MenuSubItem item = menuHolder.addItem(5, () -> ran[0] = true, "Copy", false, true);
        menuHolder.addText("Note");
        assertEquals(2, menu.getItemCount());
        item.performClick();
        assertTrue(ran[0]);
    }
}
