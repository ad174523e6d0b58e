/*
 * Checks how CallbackDispatcher, built for a batch envelope, reads a batch mutation answer into a
 * BatchResponse whose results pair with the batch's mutations, and which malformed answers it
 * rejects with an InvalidWireValueException naming the offending field.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.batch.BatchEnvelope;
import app.tasks4.InvalidWireValueException;
import app.tasks4.MutationRequest;
import app.tasks4.OutboxMutation;
import app.tasks4.ReferenceRecord;
import app.tasks4.TaskDeleteMutation;
import app.tasks4.WarningBadge;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sync.BatchResponse;

/** The answer of tasks/mutations/batch, read by the parser that OutboxSync hands the request (kind 16). */
@RunWith(RobolectricTestRunner.class)
public class BatchAnswerParserTest {
    /**
     * Builds an answer whose batch-wide retry_after is 30 and whose first result skips m1; second
     * is spliced in as the raw JSON of the second result.
     */
    private static String answer(String batchId, String second) {
        return "{\"schema_version\":1,\"batch_id\":\"" + batchId + "\",\"server_time\":\"2026-01-01T00:00:00Z\",\"retry_after\":30,"
                + "\"results\":[{\"mutation_id\":\"m1\",\"status\":null,\"skipped\":true}," + second + "]}";
    }

    @Test
    public void resultsPairWithTheBatchsMutationsAndErrorsKeepTheirRetryRules() {
        // Two delete mutations, m1 and m2, against which each answer's batch id and result ids are
        // matched.
        BatchEnvelope batch = BatchEnvelope.create("b-1", Arrays.asList(
                new MutationRequest(new OutboxMutation("p1", "m1", new TaskDeleteMutation("t1", "5")), 1),
                new MutationRequest(new OutboxMutation("p1", "m2", new TaskDeleteMutation("t2", "5")), 1)));
        CallbackDispatcher parser = new CallbackDispatcher(batch, 16);

        BatchResponse read = (BatchResponse) parser.parseRealtimeConfig(answer("b-1",
                "{\"mutation_id\":\"m2\",\"status\":429,\"error\":{\"error\":\"tasks_rate_limited\",\"message\":\"slow\"}}"), 200, null);
        // The skipped m1 result reads as a ReferenceRecord whose first is 3.
        assertEquals(3, ((ReferenceRecord) read.results.get(0)).first);
        ReferenceRecord limited = (ReferenceRecord) read.results.get(1);
        assertEquals(429, limited.second);
        // a retryable error without its own delay waits as long as the batch says
        assertEquals(30, ((WarningBadge) limited.secondRef).tint);

        // An answer carrying another batch id is rejected at batch.batch_id.
        assertEquals("batch.batch_id", assertThrows(InvalidWireValueException.class, () -> parser.parseRealtimeConfig(
                answer("b-2", "{\"mutation_id\":\"m2\",\"status\":null,\"skipped\":true}"), 200, null)).wireValue);
        // A result for m9, which is not in the batch, is rejected at result.mutation_id.
        assertEquals("result.mutation_id", assertThrows(InvalidWireValueException.class, () -> parser.parseRealtimeConfig(
                answer("b-1", "{\"mutation_id\":\"m9\",\"status\":null,\"skipped\":true}"), 200, null)).wireValue);
        // only 429 and 503 may carry a delay
        assertEquals("error.retry_after", assertThrows(InvalidWireValueException.class, () -> parser.parseRealtimeConfig(answer("b-1",
                "{\"mutation_id\":\"m2\",\"status\":404,\"error\":{\"error\":\"tasks_not_found\",\"message\":\"\",\"retry_after\":5}}"), 200, null)).wireValue);
    }
}
