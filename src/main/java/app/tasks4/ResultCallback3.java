/*
 * Turns an async outcome for a RealtimeSyncer into a DeliveryTask that carries this callback, the
 * outcome and the captured requestId. Success uses code 17 and failure code 16. Both paths hand
 * the task to the owner's TasksCloudAccount through executeThenRun with its updater.
 */
package app.tasks4;

import app.autolink.MultiAdapter;
import app.bratavio.DeliveryTask;

public final class ResultCallback3 implements TaskCallback {
    public final RealtimeSyncer owner;
    public final long requestId;

    public ResultCallback3(RealtimeSyncer owner, long requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Object result) {
        // A success result must be a RealtimeWireMetadata, or this cast throws ClassCastException.
        RealtimeWireMetadata response = (RealtimeWireMetadata) result;
        MultiAdapter adapter = owner.store;
        long reqId = requestId;
        DeliveryTask task = new DeliveryTask(this, response, reqId, 17);
        TasksCloudAccount account = (TasksCloudAccount) adapter.target;
        account.executeThenRun(account.updater, task);
    }

    @Override
    public void onFailure(SyncFailure error) {
        MultiAdapter adapter = owner.store;
        long reqId = requestId;
        DeliveryTask task = new DeliveryTask(this, error, reqId, 16);
        TasksCloudAccount account = (TasksCloudAccount) adapter.target;
        account.executeThenRun(account.updater, task);
    }
}
