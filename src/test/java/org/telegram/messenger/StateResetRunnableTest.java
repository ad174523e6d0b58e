/*
 * Checks MessagesController.cleanup, which empties update queues and load state. It also checks
 * StateResetRunnable, which hands pendingCallback a Boolean once and then clears it. Both tests
 * use account 0's shared controller.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class StateResetRunnableTest {
    /**
     * The shared instance keeps state between tests, so each test sets what it checks.
     */
    private final MessagesController controller = MessagesController.getInstance(0);

    @Test
    public void cleanupEmptiesTheUpdateQueuesAndLoadState() throws Exception {
        controller.seqUpdatesQueue.add(new TLRPC.TL_updates());
        controller.ptsUpdatesStartTimes.put(1, 5L);
        controller.loadingUsers.add(7L);
        controller.lastUsersLoadTime = 99;
        controller.cacheLoaded = true;
        // Marking the connection as updating lets the test see cleanup restore the connected
        // state.
        controller.getConnectionsManager().setIsUpdating(true);

        controller.cleanup();
        // Draining stageQueue lets any reset work posted there finish before the checks.
        CoreTestUtil.drain(Utilities.stageQueue);

        assertTrue(controller.seqUpdatesQueue.isEmpty());
        assertTrue(controller.ptsUpdatesStartTimes.isEmpty());
        assertTrue(controller.loadingUsers.isEmpty());
        assertEquals(0, controller.lastUsersLoadTime);
        assertFalse(controller.cacheLoaded);
        assertEquals(ConnectionsManager.ConnectionStateConnected, controller.getConnectionsManager().getConnectionState());
    }

    @Test
    public void thePendingCallbackGetsTrueOrFalseOnceAndIsCleared() {
        ArrayList<Object> results = new ArrayList<>();
        controller.pendingCallback = results::add;
        new StateResetRunnable(controller, 10).run();
        // The second run finds the callback already cleared and adds nothing, so one result
        // remains.
        new StateResetRunnable(controller, 10).run();
        controller.pendingCallback = results::add;
        // With 77 instead of 10 the callback gets FALSE.
        new StateResetRunnable(controller, 77).run();

        assertEquals(2, results.size());
        assertEquals(Boolean.TRUE, results.get(0));
        assertEquals(Boolean.FALSE, results.get(1));
        assertNull(controller.pendingCallback);
    }
}
