package autolink;

import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;

/**
 * Sends a task's invitation to a Telegram user and answers the new invite id. Kind 3 invites a
 * user: the one the task is annotated with, or one picked to assign the task to; kind 4 invites
 * the invitation's user again, replacing the invitation the task holds. Either fails as
 * OutboxSync.sendInvite does.
 */
public final class LinkRequest implements SyncStep2 {
    public final int kind;
    public final String taskId;
    public final String userId;

    public LinkRequest(int kind, String taskId, String userId) {
        this.kind = kind;
        this.taskId = taskId;
        this.userId = userId;
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        return sync.sendInvite(taskId, userId);
    }
}
