/*
 * Checks FilterSectionAdapter against the history data it is built from, reading results through
 * its e, h and d methods. Without a dialog id the adapter follows GiftSendHelper's hasItems flags
 * and transactions lists for account 1. With dialog 777 it follows AutolinkAttempt's sections for
 * that dialog. The pages returned are FilterSectionView instances whose list shows the added
 * transaction.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.d31;

/** The Stars history pages: "all" always, the other sections once they hold entries; a page lists its section. */
@RunWith(RobolectricTestRunner.class)
public class FilterSectionAdapterTest {

    @Test
    public void sectionsFollowWhatTheHistoryHolds() {
        Context context = RuntimeEnvironment.getApplication();
        // The same GiftSendHelper instance is changed later in the test, and the adapter sees
        // those changes after rebuildItems.
        GiftSendHelper helper = GiftSendHelper.getInstance(1, false);
        FilterSectionAdapter adapter = new FilterSectionAdapter(context, 1, false, 0, 0, null);
        // With no hasItems flag set, a count of 1 and section 0 at index 0 are expected.
        assertEquals(1, adapter.e());
        assertEquals(0, adapter.h(0));

        // Only hasItems[2] is set, so section 1 is skipped: the count becomes 2 and index 1 gives
        // 2.
        helper.hasItems[2] = true;
        adapter.rebuildItems();
        assertEquals(2, adapter.e());
        assertEquals(2, adapter.h(1));
        // A position past the end reads as the first section.
        assertEquals(0, adapter.h(7));

        // A transaction with -50 stars is added straight to section 2's list before its page is
        // made, so the new page shows it without any reload.
        TL_stars.StarsTransaction spent = new TL_stars.StarsTransaction();
        spent.title = "Gift";
        spent.stars = -50;
        helper.transactions[2].add(spent);
        FilterSectionView page = (FilterSectionView) adapter.d(2);
        d31 row = page.listView.f3.G(0);
        assertEquals(1, page.listView.f3.getItemCount());
        assertEquals("Gift", row.l.toString());
    }

    @Test
    public void aBotsHistoryUsesItsOwnSections() {
        Context context = RuntimeEnvironment.getApplication();
        // Dialog 777 gets one transaction in its section 1 before the adapter is built.
        AutolinkAttempt.getInstance(1).forDialog(777L).sections[1].add(new TL_stars.StarsTransaction());
        // Passing 777L as the fourth argument makes the expected sections come from that dialog's
        // data: a count of 2, with section 1 at index 1.
        FilterSectionAdapter adapter = new FilterSectionAdapter(context, 1, false, 777L, 0, null);
        assertEquals(2, adapter.e());
        assertEquals(1, adapter.h(1));
        assertTrue(adapter.d(1) instanceof FilterSectionView);
    }
}
