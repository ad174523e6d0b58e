/*
 * TASK_COMPLETE operation that carries a task id, a base revision, an optional invitation id and
 * the completed flag. Each present id or value is checked on construction, and toFields returns
 * them in that order, with a null invitation id kept as null.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

public final class TaskCompleteOperation extends Operation {
    public final boolean completed;
    public final String baseRevision;
    public final String invitationId;
    public final String taskId;

    public TaskCompleteOperation(String taskId, String baseRevision, String invitationId, boolean completed) {
        super(OperationKind.TASK_COMPLETE);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkValue(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
        String invitation = null;
        // A null invitation id skips the check and is stored as null.
        if (invitationId != null) {
            Checks.checkId(invitationId, "invitation_id");
            invitation = invitationId;
        }
        this.invitationId = invitation;
        this.completed = completed;
    }

    @Override
    public final String getTaskId() {
        return this.taskId;
    }

    @Override
    public final List toFields() {
        return Arrays.asList(this.taskId, this.baseRevision, this.invitationId, Boolean.valueOf(this.completed));
    }
}
