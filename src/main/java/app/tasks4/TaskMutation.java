/*
 * Builds the invitation.revoke operation: the constructor checks the task id, base revision and
 * invitation id in turn, storing each after its check. getTaskId returns the task, not the
 * invitation, and toFields gives the three values in that order.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

/** invitation.revoke: the owner withdraws an invitation of a task, against its base revision. */
public final class TaskMutation extends Operation {
    public final String taskId;
    public final String baseRevision;
    public final String invitationId;

    public TaskMutation(String taskId, String baseRevision, String invitationId) {
        super(OperationKind.INVITATION_REVOKE);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkValue(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
        Checks.checkId(invitationId, "invitation_id");
        this.invitationId = invitationId;
    }

    @Override
    public final String getTaskId() {
        return this.taskId;
    }

    @Override
    public final List toFields() {
        return Arrays.asList(this.taskId, this.baseRevision, this.invitationId);
    }
}
