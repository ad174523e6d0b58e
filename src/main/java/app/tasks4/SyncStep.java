/*
 * A Runnable that advances one request on a TasksCloudAccount, with step choosing the action. Step
 * 0 prepares the engine, reports any failure to the callback, and otherwise hands the request to
 * runWhenReady. Step 1 only queues a step 2 copy on the account's ioExecutor. Step 2 and above
 * call runWhenReady directly.
 */
package app.tasks4;

import app.migration.MigrationTask;

public final class SyncStep implements Runnable {

    public final int step;

    public final TasksCloudAccount owner;

    public final long requestId;

    public final MigrationTask callback;

    public SyncStep(TasksCloudAccount owner, long requestId, MigrationTask callback, int step) {
        this.step = step;
        this.owner = owner;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                TasksCloudAccount owner = this.owner;
                MigrationTask callback = this.callback;
                try {
                    owner.getOrOpenEngine().ensureReady();
                } catch (ProtocolException e) {
                    TasksCloudAccount.postCallback(callback, null, e);
                    return;
                } catch (RuntimeException e) {
                    TasksCloudAccount.postCallback(callback, null,
                            new ProtocolException(9, null));
                    return;
                }
                owner.runWhenReady(this.requestId, callback);
                return;
            case 1:
                TasksCloudAccount.ioExecutor.execute(new SyncStep(this.owner, this.requestId, this.callback, 2));
                return;
            default:
                long requestId = this.requestId;
                callback = this.callback;
                this.owner.runWhenReady(requestId, callback);
                return;
        }
    }

    /**
     * This constructor always starts at step 0.
     */
    public SyncStep(TasksCloudAccount owner, MigrationTask callback, long requestId) {
        this.step = 0;
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
    }
}
