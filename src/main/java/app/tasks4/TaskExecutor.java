/*
 * Executor that forwards each runnable to the TasksCloudAccount held in owner.target through
 * executeThenRun, together with the fixed RealtimeSyncer lane. The cast fails if that target is
 * any other type.
 */
package app.tasks4;

import app.tasks3.TargetWrapper;
import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final TargetWrapper owner;
    public final RealtimeSyncer lane;

    public TaskExecutor(TargetWrapper targetWrapper, RealtimeSyncer realtimeSyncer) {
        this.owner = targetWrapper;
        this.lane = realtimeSyncer;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        ((TasksCloudAccount) this.owner.target).executeThenRun(this.lane, runnable);
    }
}
