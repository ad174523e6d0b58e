package sync;

import java.util.List;

/**
 * A checked answer of POST tasks/mutations/batch: one result per mutation, in the batch's order
 * (app.tasks4.ReferenceRecord: kind 1 accepted with its receipt, 2 failed with its error, 3
 * skipped), the batch-level retry_after (null when absent), the server time and the wire version
 * the server answered in (as with single receipts and pages).
 */
public final class BatchResponse {
    public final List results;
    public final Integer retryAfter;
    public final String serverTime;
    public final Integer wire;

    public BatchResponse(List results, Integer retryAfter, String serverTime, Integer wire) {
        this.results = results;
        this.retryAfter = retryAfter;
        this.serverTime = serverTime;
        this.wire = wire;
    }
}
