/*
 * Tests the accessibility helper of WebLinksPanel, which maps the panel's link rows and their
 * buttons to virtual views. As the lists show, rows take ids from 1000 and their buttons from
 * 2000, by index. The panel is only reachable when fully shown, and rows swiped aside are left
 * out. Clicks go to the Host stub, which records the params it is asked to open. The last test
 * dispatches a callback and searches the view tree for the page it shows.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.ActionBar.WebFragmentHost;
import org.telegram.ui.ActionBar.WebLinkButton;
import org.telegram.ui.ActionBar.WebLinkItem;
import org.telegram.ui.ActionBar.WebLinksPanel;
import org.telegram.ui.ActionBar.WebOpenParams;

/** The links panel exposes its close button and rows (with their buttons) to accessibility, and a click opens a row. */
@RunWith(RobolectricTestRunner.class)
public class ViewAccessibilityHelperTest {

    /**
     * Stub host: records the last opened params and whether close was called.
     */
    private static final class Host implements WebFragmentHost {
        WebOpenParams opened;
        boolean closed;

        @Override
        public void onClose() {
            closed = true;
        }

        @Override
        public void openLink(WebOpenParams params) {
            opened = params;
        }

        @Override
        public void onLinkAction(WebOpenParams params, Runnable done) {
            // Runs the completion at once, so any work the panel hands over here finishes before
            // the action call returns.
            done.run();
        }
    }

    /**
     * Rows are 300 wide and 90 high, stacked 100 apart (y 0-90 and 100-190). Each button icon sits
     * at x 200-240, y 0-40 within its row.
     */
    private static WebLinksPanel panelWithTwoRows(Host host) {
        WebLinksPanel panel = new WebLinksPanel(RuntimeEnvironment.getApplication(), host);
        for (int i = 0; i < 2; i++) {
            ColorDrawable icon = new ColorDrawable();
            icon.setBounds(200, 0, 240, 40);
            WebLinkItem item = new WebLinkItem(new WebOpenParams(), new WebLinkButton(icon));
            item.bounds.set(0, i * 100, 300, i * 100 + 90);
            panel.items.add(item);
        }
        return panel;
    }

    @Test
    public void halfHiddenPanelOffersNothing() {
        WebLinksPanel panel = panelWithTwoRows(new Host());
        // At 0.4 shown, the panel offers no virtual views, and every point maps to -1.
        panel.showProgress = 0.4f;
        ArrayList<Integer> ids = new ArrayList<>();
        panel.accessHelper.getVisibleVirtualViews(ids);
        assertTrue(ids.isEmpty());
        assertEquals(-1, panel.accessHelper.getVirtualViewAt(10, 10));
    }

    @Test
    public void shownPanelListsRowsAndButtonsAndOpensARow() {
        Host host = new Host();
        WebLinksPanel panel = panelWithTwoRows(host);
        panel.showProgress = 1f;
        // A row swiped far enough is left out.
        panel.items.get(1).swipeOffset = 0.5f;
        ArrayList<Integer> ids = new ArrayList<>();
        panel.accessHelper.getVisibleVirtualViews(ids);
        // Row 1 is swiped out, so what remains is the first row (1000) and its button (2000).
        assertEquals(Arrays.asList(1000, 2000), ids);

        // (10, 10) lies in the first row, left of its icon, so the row itself is hit.
        assertEquals(1000, panel.accessHelper.getVirtualViewAt(10, 10));
        // Long-click is not handled. A click opens the row by passing its own params to the host.
        assertFalse(panel.accessHelper.onPerformActionForVirtualView(1000, AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
        assertTrue(panel.accessHelper.onPerformActionForVirtualView(1000, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertSame(panel.items.get(0).params, host.opened);
    }

    @Test
    public void aRowWithoutAButtonIsHitAsTheRow() {
        WebLinksPanel panel = new WebLinksPanel(RuntimeEnvironment.getApplication(), new Host());
        panel.showProgress = 1f;
        WebLinkItem item = new WebLinkItem(new WebOpenParams(), null);
        item.bounds.set(0, 0, 300, 90);
        panel.items.add(item);
        // (220, 40) is where a button icon would be, but with no button the hit falls to the row.
        assertEquals(1000, panel.accessHelper.getVirtualViewAt(220, 40));
    }

    @Test
    public void rowButtonActionRemovesTheRow() {
        Host host = new Host();
        WebLinksPanel panel = panelWithTwoRows(host);
        panel.showProgress = 1f;
        // 2001 is the second row's button, whose click removes that row and leaves one.
        assertTrue(panel.accessHelper.onPerformActionForVirtualView(2001, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(1, panel.items.size());
    }

    /** A kept page reopens in a sheet whose page acts (a shared phone number, say) for the account it was opened with. */
    @Test
    public void aKeptPageReopensForItsAccount() {
        org.telegram.ui.LaunchActivity activity = org.robolectric.Robolectric.buildActivity(org.telegram.ui.LaunchActivity.class).setup().get();
        WebOpenParams open = new WebOpenParams();
        open.target = new webapp.Target();
        open.target.currentAccount = 1;
        // Dispatches callback 6 on the current fragment, with the open params targeting account 1.
        new app.callback.CallbackDispatcher(6, new Host(), open).dispatch(org.telegram.ui.LaunchActivity.getLastFragment());
        ArrayList<android.view.View> views = new ArrayList<>();
        views.add(activity.findViewById(android.R.id.content));
        // Walks the view tree breadth-first: children are appended to the list while it is being
        // iterated.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof org.telegram.ui.web.WebViewController) {
                // The shown page must carry the account set on the target, 1.
                assertEquals(1, ((org.telegram.ui.web.WebViewController) views.get(i)).currentAccount);
                return;
            }
            if (views.get(i) instanceof android.view.ViewGroup) {
                for (int j = 0; j < ((android.view.ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((android.view.ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no page shown");
    }
}
