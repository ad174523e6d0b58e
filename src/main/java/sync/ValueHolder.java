package sync;

import app.autolink.ProApi;
import app.tasks4.ProtocolException;
import app.tasks4.ResultCallback2;
import app.tasks4.SyncBatch;
import app.tasks4.SyncSnapshot;
import app.tasks4.TasksCloudAccount;
import cloudimport.ImportResult;

/**
 * Kind 3: the second step of a cloud import. The batch that the import step (a_2 25) worked out
 * for the preview has its new mappings stored in the account's local store (a_2 20, under the
 * principal's import scope) and is then queued on the engine (a_2 24); the callback gets the counts,
 * or the error of either step.
 */
public class ValueHolder implements ResultCallback2 {
    public final TasksCloudAccount account;
    public final ResultCallback2 callback;
    public final SyncSnapshot plan;
    public final int kind;

    public ValueHolder(TasksCloudAccount account, ResultCallback2 callback, SyncSnapshot plan, int kind) {
        this.account = account;
        this.callback = callback;
        this.plan = plan;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, ProtocolException error) {
        if (error != null) {
            callback.onResult(null, error);
            return;
        }
        SyncBatch batch = (SyncBatch) result;
        ImportResult counts = new ImportResult(batch.listCount, batch.taskCount, batch.skippedCount);
        androidx.car.app.utils.a_2 commit = new androidx.car.app.utils.a_2(plan, batch, counts, 24);
        account.submitAsync(callback, sync -> {
            if (!batch.mappings.isEmpty()) {
                com.google.android.gms.internal.cast.a_2 runner = new com.google.android.gms.internal.cast.a_2(account.accountIndex);
                runner.i(new androidx.car.app.utils.a_2(runner, ProApi.buildImportScope(account.storageToken, plan.name), batch.mappings, 20));
            }
            return commit.buildResult(sync);
        });
    }
}
