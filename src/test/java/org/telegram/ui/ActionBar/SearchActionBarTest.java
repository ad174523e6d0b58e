/*
 * Takes one SearchActionBar through a full search and then through action mode, using a real
 * ActionBarMenuItem whose listener writes each callback into a list. openSearch returns false
 * while no search item is attached and again while action mode is on. Text set before the item is
 * attached is kept and reaches the field when search opens. The listener's canClose answer decides
 * whether closeSearch takes effect.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search action bar: opening, typing, clearing and closing its search, with the item's listener asked and told. */
@RunWith(RobolectricTestRunner.class)
public class SearchActionBarTest {
    @Test
    public void searchOpensTypesClearsAndClosesThroughTheItemsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActionBar bar = new SearchActionBar(activity, null);
        ArrayList<String> events = new ArrayList<>();
        // The answer sits in a one-element array because the anonymous listener can only capture
        // an effectively final local; changing mayClose[0] later changes what canClose returns.
        boolean[] mayClose = {false};
        ActionBarMenuItem item = new ActionBarMenuItem(activity, null, null);
        item.setActionBarMenuItemSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
            @Override
            public void onSearchExpand() {
                events.add("open");
            }

            @Override
            public void onSearchCollapse() {
                events.add("close");
            }

            @Override
            public void onTextChanged(EditText editText) {
                // Each text event carries the field's text, so the list records both the order of
                // events and the text at each point.
                events.add("text:" + editText.getText());
            }

            @Override
            public boolean canClose() {
                return mayClose[0];
            }
        });

        // With no search item attached yet, the bar refuses to open.
        assertFalse(bar.openSearch(false, false));
        bar.setSearchFieldText("kept");
        bar.setSearchItem(item);
        assertTrue(bar.openSearch(false, false));
        assertEquals("kept", bar.getSearchField().getText().toString());
        // The clear button is enabled because the field already holds "kept".
        assertTrue(bar.searchClearButton.isEnabled());

        bar.getSearchField().setText("cats");
        // Only the last event is checked, because earlier text events come from "kept" being
        // placed in the field.
        assertEquals("text:cats", events.get(events.size() - 1));
        bar.searchClearButton.performClick();
        assertEquals("", bar.getSearchField().getText().toString());
        // Once cleared, the empty field leaves the button disabled.
        assertFalse(bar.searchClearButton.isEnabled());

        // The listener vetoes the first close.
        bar.closeSearch(true);
        // canClose returned false, so the search stays active.
        assertTrue(bar.searchActive);
        mayClose[0] = true;
        bar.closeSearch(true);
        assertFalse(bar.searchActive);
        // The stored text reaches the field (and the listener) before the listener hears of the opening.
        assertEquals(java.util.Arrays.asList("text:kept", "open"), events.subList(0, 2));
        assertEquals("close", events.get(events.size() - 1));

        // Action mode shows its count and blocks search.
        bar.setActionModeCount(3, false);
        bar.startActionMode();
        assertTrue(bar.isActionModeActive());
        // openSearch returns false here even though the search item is still attached.
        assertFalse(bar.openSearch(false, false));
        assertEquals(View.VISIBLE, bar.getBackButton().getVisibility());
        bar.endActionMode();
        assertFalse(bar.isActionModeActive());
    }
}
