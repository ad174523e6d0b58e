package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chatlock.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sync.BatchResponse;

/**
 * Batched mutation sends: the answer of tasks/mutations/batch acks accepted mutations, records
 * failed ones and puts skipped ones back in the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAnswerTest {

    private static MutationRequest queueSending(OutboxSync sync, String mutationId, String taskId) {
        OutboxStore store = sync.store;
        Operation delete = new TaskDeleteMutation(taskId, "5");
        store.enqueue(sync.principal, mutationId, OutboxStore.taskChain(taskId), null, null, false, null, base -> delete, false, null);
        ((OutboxStore) store.store).executeUpdate("UPDATE outbox SET state=? WHERE mutation_id=?", "sending", mutationId);
        return new MutationRequest(new OutboxMutation(sync.principal, mutationId, delete), 1);
    }

    @Test
    public void eachMutationOfTheBatchGetsItsOwnOutcome() {
        OutboxSync sync = TasksCloudAccount.getInstance(0).getOrOpenEngine();
        sync.principal = "p1";
        ArrayList requests = new ArrayList();
        requests.add(queueSending(sync, "m1", "t1"));
        requests.add(queueSending(sync, "m2", "t2"));
        requests.add(queueSending(sync, "m3", "t3"));
        sync.currentRequestId = 7L;

        OutboxStore receipt = new OutboxStore("t1", "9", false, 0);
        WarningBadge notFound = new WarningBadge("tasks_not_found", 0, "2026-01-01T00:00:00Z", true, null, Collections.emptyList(), null, 0);
        List results = List.of(new ReferenceRecord(1, 200, receipt, null), new ReferenceRecord(2, 404, null, notFound), new ReferenceRecord(3, 0, null, null));
        new RequestQueue(sync, 7L, requests, "b1", null).applyBatch(new BatchResponse(results, null, null, 4));

        OutboxStore store = sync.store;
        assertEquals("acked", store.findMutation("m1").state);
        assertNotEquals("sending", store.findMutation("m2").state);
        assertEquals("queued", store.findMutation("m3").state);
        // the answer's wire version is kept, and the acked change asks for a full sync
        assertEquals("4", store.getMeta("server_wire"));
        assertTrue(sync.needsFullSync);

        // an answer to an older request changes nothing
        ((OutboxStore) store.store).executeUpdate("UPDATE outbox SET state=? WHERE mutation_id=?", "sending", "m3");
        new RequestQueue(sync, 6L, requests, "b0", null).applyBatch(new BatchResponse(results, null, null, 4));
        assertEquals("sending", store.findMutation("m3").state);
    }
}
