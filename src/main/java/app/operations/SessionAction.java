package app.operations;

import app.tasks4.ItemCodec;
import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;
import app.tasks4.TaskDeleteMutation;
import app.tasks4.TaskEntry;
import app.tasks4.TasksCloudAccount;

/**
 * A step of an account's Cloud Tasks; the kind picks it. Kind 18: deletes the task (queued against
 * its list, like a delete retried from the unsent changes) and answers the mutation id.
 */
public final class SessionAction implements SyncStep2 {
    public final int kind;
    public final TasksCloudAccount session;
    public final String taskId;

    public SessionAction(int kind, TasksCloudAccount session, String taskId) {
        this.kind = kind;
        this.session = session;
        this.taskId = taskId;
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        if (kind != 18) {
            return null;
        }
        String principal = sync.requirePrincipal();
        TaskEntry entry = OutboxSync.requireEnabled(sync.buildState(), taskId);
        String listKey = OutboxSync.normalizeKey(entry.content.listId);
        String mutationId = ItemCodec.randomId();
        sync.store.enqueue(principal, mutationId, OutboxStore.taskChain(taskId), listKey, listKey, true, null,
                base -> new TaskDeleteMutation(taskId, base), false, null);
        sync.refresh();
        return mutationId;
    }
}
