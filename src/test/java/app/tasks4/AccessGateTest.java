package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.migration.MigrationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Cloud Tasks access gate as the started app meets it: ApplicationLoader starts
 * MigrationRegistry, the Pro account (its stand-in refuses) keeps the gate shut, so the board is
 * not claimed, and an observer of the hub sees the engine wait for a linked session without
 * sending a request or opening the realtime stream; a change of the Pro state is handed on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessGateTest {

    @Test
    public void withoutProTheEngineWaitsAtTheGate() throws Exception {
        assertTrue(MigrationRegistry.enabled);
        assertEquals(3, TaskSyncHelper.checkAccountState(0));
        assertFalse(MigrationRegistry.claimed[0]);
        assertEquals(MigrationState.NONE, MigrationRegistry.getState(0));

        TasksCloudAccount hub = TasksCloudAccount.getInstance(0);
        ArrayList<TaskSnapshot> seen = new ArrayList<>();
        hub.subscribe(seen::add);
        // the engine's run is queued on the worker behind the subscription; wait for it
        TasksCloudAccount.worker.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();

        TaskSnapshot last = seen.get(seen.size() - 1);
        assertEquals(2, last.version);
        assertEquals(0L, hub.getOrOpenEngine().currentRequestId);
        // nor is the realtime stream started
        assertNull(hub.updater);

        // a change of the Pro state (as ProAccount posts it) hands the observers the state again
        int handed = seen.size();
        new app.actions.TaskRunnable(0, 9).run();
        ShadowLooper.idleMainLooper();
        assertEquals(handed + 1, seen.size());
    }

    /**
     * A step that fails on the hub's worker (app.jobs.DispatchTask 6) moves its observers: a step
     * refused for want of a linked session (ProtocolException 1) gives them the empty board, any
     * other failure the state again.
     */
    @Test
    public void aFailedStepGivesTheEmptyBoardWithoutASessionElseTheStateAgain() throws Exception {
        TasksCloudAccount hub = TasksCloudAccount.getInstance(0);
        ArrayList<TaskSnapshot> seen = new ArrayList<>();
        Notifier subscription = hub.subscribe(seen::add);
        try {
            hub.runAsync(sync -> {
                throw new IllegalStateException();
            });
            TasksCloudAccount.worker.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
            assertEquals(8, seen.get(seen.size() - 1).version);

            hub.runAsync(OutboxSync::requirePrincipal);
            TasksCloudAccount.worker.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
            TaskSnapshot last = seen.get(seen.size() - 1);
            assertEquals(2, last.version);
            assertTrue(last.isEmpty());
        } finally {
            subscription.notifyDone();
        }
    }
}
