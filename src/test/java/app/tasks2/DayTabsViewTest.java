/*
 * Builds the tab view on the Robolectric application context, collects taps through a delegate
 * that adds to a list, and checks the selected flag of both tabs.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Tasks screen's scope tabs: a tap names its tab to the delegate; the selected tab stands out. */
@RunWith(RobolectricTestRunner.class)
public class DayTabsViewTest {

    @Test
    public void tapReportsTheTabAndSelectionIsStyled() {
        DayTabsView tabs = new DayTabsView(RuntimeEnvironment.getApplication(), null);
        ArrayList<Integer> taps = new ArrayList<>();
        tabs.setDelegate(taps::add);

        // The first tab reports 1 and the second reports 2, in tap order, so the reported numbers
        // count from one.
        tabs.firstTab.performClick();
        tabs.secondTab.performClick();
        assertEquals(2, taps.size());
        assertEquals(1, (int) taps.get(0));
        assertEquals(2, (int) taps.get(1));

        assertEquals(true, tabs.secondTab.isSelected());
        // Setting the field alone shows nothing until updateColors runs; index 1 selects the first
        // tab, so this index counts from one as well.
        tabs.selectedIndex = 1;
        tabs.updateColors();
        assertEquals(true, tabs.firstTab.isSelected());
        assertEquals(false, tabs.secondTab.isSelected());
    }
}
