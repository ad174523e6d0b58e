package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.PriorityItem;

/** The priority list with a debounced refresh: descending order, one copy of each item, published by schedule. */
@RunWith(RobolectricTestRunner.class)
public class WarningBadgeTest {

    @Test
    public void itemsKeepDescendingOrderAndAreShownOnRefresh() throws Exception {
        DispatchQueue queue = new DispatchQueue("badge");
        WarningBadge list = new WarningBadge(0, 0, queue);
        PriorityItem low = new PriorityItem(1);
        PriorityItem high = new PriorityItem(5);
        PriorityItem middle = new PriorityItem(3);
        PriorityItem alsoHigh = new PriorityItem(5);
        list.insertSorted(low);
        list.insertSorted(high);
        list.insertSorted(middle);
        list.insertSorted(alsoHigh);
        // inserting again moves the item, it is not listed twice
        list.insertSorted(low);
        assertEquals(List.of(high, alsoHigh, middle, low), list.items);
        // nothing is shown before the refresh runs
        assertTrue(((ArrayList) list.secondary).isEmpty());

        list.schedule(false);
        assertTrue(list.scheduled);
        // the refresh is posted 20 ms later on the queue
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50));
        Thread.sleep(300);
        assertEquals(List.of(high, alsoHigh, middle, low), list.secondary);
        assertFalse(list.scheduled);
        queue.recycle();
    }
}
