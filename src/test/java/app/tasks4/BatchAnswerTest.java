package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import animation.AnimatorGroup;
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

    /** A single send: its answer is relayed onto the outbox executor, acks the mutation, and one for an older request is dropped. */
    @Test
    public void theAnswerOfASingleSendAcksItsMutationOnTheOutboxExecutor() throws Exception {
        OutboxSync sync = TasksCloudAccount.getInstance(0).getOrOpenEngine();
        sync.principal = "p1";
        MutationRequest sent = queueSending(sync, "s1", "t9");
        MutationRequest older = queueSending(sync, "s2", "t8");
        OutboxStore receipt = new OutboxStore("t9", "9", false, 0);
        sync.currentRequestId = 11L;
        try {
            new AnimatorGroup(sync, 10L, new OutboxStore(1, sync, older.mutation), null, true, "s2")
                    .onSuccess(new KeyedValue(receipt, "2026-01-01T00:00:00Z", 4));
            new AnimatorGroup(sync, 11L, new OutboxStore(1, sync, sent.mutation), null, true, "s1")
                    .onSuccess(new KeyedValue(receipt, "2026-01-01T00:00:00Z", 4));
            TasksCloudAccount.worker.submit(() -> { }).get(5, TimeUnit.SECONDS);

            assertEquals("acked", sync.store.findMutation("s1").state);
            assertEquals("sending", sync.store.findMutation("s2").state);
            assertEquals(0L, sync.currentRequestId);
        } finally {
            ((OutboxStore) sync.store.store).executeUpdate("DELETE FROM outbox WHERE mutation_id IN (?,?)", "s1", "s2");
        }
    }

    /**
     * A start (as a Tasks screen asks through StateSetter on resume) puts the mutations that a
     * batch refused as invalid requests back in the queue, once: a later refusal stays.
     */
    @Test
    public void aStartRequeuesOnceTheMutationsRefusedAsInvalidRequests() throws Exception {
        TasksCloudAccount hub = TasksCloudAccount.getInstance(0);
        OutboxSync sync = hub.getOrOpenEngine();
        OutboxStore store = sync.store;
        OutboxStore database = (OutboxStore) store.store;
        String principal = sync.principal;
        sync.principal = "p1";
        queueSending(sync, "r1", "t4");
        // the repair is marked done by the first start of the engine; this one is the first
        String repaired = store.getMeta("batch_refusals_repaired");
        store.setMeta("batch_refusals_repaired", null);
        try {
            for (int start = 0; start < 2; start++) {
                database.executeUpdate("UPDATE outbox SET state=?,error=? WHERE mutation_id=?", "invalid", "tasks_invalid_request", "r1");
                sync.recovered = false;
                hub.runAsync(new StateSetter(hub, hub.realtimeEnabled, 1));
                TasksCloudAccount.worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
                assertEquals(start == 0 ? "queued" : "invalid", store.findMutation("r1").state);
            }
        } finally {
            database.executeUpdate("DELETE FROM outbox WHERE mutation_id=?", "r1");
            store.setMeta("batch_refusals_repaired", repaired);
            sync.principal = principal;
        }
    }
}
