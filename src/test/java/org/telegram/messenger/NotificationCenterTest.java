/*
 * Checks NotificationCenter's delivery. Observers get events by id, and a subscribe hold defers
 * all but its allowed ids until it is released. An observer may also remove and re-add itself
 * while an event is being dispatched.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    @Test
    public void eventsReachTheirObserversAndWaitWhileAnAnimationHoldsTheCenter() {
        // Account 1's center is shared, so the observers are removed at the end.
        NotificationCenter center = NotificationCenter.getInstance(1);
        ArrayList<String> seen = new ArrayList<>();
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> seen.add(id + ":" + args[0]);
        center.addObserver(observer, 500);
        center.addObserver(observer, 501);

        center.postNotificationName(500, "a");
        // While this hold is active only event 501 passes through, and other events wait until
        // unsubscribe.
        int hold = center.subscribe(new int[]{501}, -1, true);
        center.postNotificationName(500, "b");
        center.postNotificationName(501, "c");
        assertEquals("[500:a, 501:c]", seen.toString());

        center.unsubscribe(hold);
        // Releasing the hold delivers the deferred b after c.
        assertEquals("[500:a, 501:c, 500:b]", seen.toString());

        center.removeObserver(observer, 500);
        center.postNotificationName(500, "d");
        // After removal, d reaches nobody and the list stays at three entries.
        assertEquals(3, seen.size());
        center.removeObserver(observer, 501);
    }

    @Test
    public void anObserverThatLeavesAndComesBackDuringAnEventStaysAnObserver() {
        NotificationCenter center = NotificationCenter.getInstance(1);
        ArrayList<Object> seen = new ArrayList<>();
        NotificationCenter.NotificationCenterDelegate[] observer = new NotificationCenter.NotificationCenterDelegate[1];
        observer[0] = (id, account, args) -> {
            seen.add(args[0]);
            center.removeObserver(observer[0], 502);
            // Removing and re-adding during dispatch must leave the observer registered, so b
            // still arrives.
            center.addObserver(observer[0], 502);
        };
        center.addObserver(observer[0], 502);

        center.postNotificationName(502, "a");
        center.postNotificationName(502, "b");
        assertEquals("[a, b]", seen.toString());
        center.removeObserver(observer[0], 502);
    }
}
