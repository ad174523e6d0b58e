package app.bratavio;

import app.tasks4.RealtimeSyncer;
import app.tasks4.RealtimeWireMetadata;
import app.tasks4.ResultCallback3;
import app.tasks4.SyncFailure;

/**
 * Hands the answer to a realtime config request to its syncer on the account's updater lane: kind
 * 17 carries the RealtimeWireMetadata, kind 16 the SyncFailure.
 */
public final class DeliveryTask implements Runnable {
    public final ResultCallback3 callback;
    public final Object result;
    public final long requestId;
    public final int kind;

    public DeliveryTask(ResultCallback3 callback, Object result, long requestId, int kind) {
        this.callback = callback;
        this.result = result;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            RealtimeSyncer.handleResponse(callback.owner, (RealtimeWireMetadata) result, null, requestId);
        } else {
            RealtimeSyncer.handleResponse(callback.owner, null, (SyncFailure) result, requestId);
        }
    }
}
