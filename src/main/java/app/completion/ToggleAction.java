package app.completion;

import app.analytics.AnalyticsEvent;
import app.tasks4.Assignment;
import app.tasks4.Checks;
import app.tasks4.ItemCodec;
import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;
import app.tasks4.TaskCompleteOperation;
import app.tasks4.TaskEntry;

/**
 * A step on one task; the kind picks it. Kind 4: marks the task completed (value true) or open
 * again, and answers the mutation id. The task's invitation goes with it as OutboxAction's rebase
 * carries it: for the owner, one accepted or still pending; for anyone else, only an accepted one.
 */
public final class ToggleAction implements SyncStep2 {
    public final int kind;
    public final String taskId;
    public final boolean value;

    public ToggleAction(int kind, String taskId, boolean value) {
        this.kind = kind;
        this.taskId = taskId;
        this.value = value;
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        if (kind != 4) {
            return null;
        }
        String principal = sync.requirePrincipal();
        TaskEntry entry = OutboxSync.requireEnabled(sync.buildState(), taskId);
        AnalyticsEvent invitation = entry.invitation;
        Assignment assignment = entry.assignment;
        String invitationId = null;
        if (invitation != null) {
            boolean owner = assignment == null || assignment.viewerRole == 1;
            boolean pending = invitation.state == 1
                    && Checks.parseTimestamp(invitation.expiresAt, "instant") > System.currentTimeMillis() / 1000L;
            if (invitation.state == 2 || owner && pending) {
                invitationId = invitation.invitationId;
            }
        }
        String carried = invitationId;
        String mutationId = ItemCodec.randomId();
        sync.store.enqueue(principal, mutationId, OutboxStore.taskChain(taskId), OutboxSync.normalizeKey(entry.content.listId), null, true, null,
                base -> new TaskCompleteOperation(taskId, base, carried, value), false, null);
        sync.refresh();
        return mutationId;
    }
}
