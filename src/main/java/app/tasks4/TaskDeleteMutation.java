/*
 * Builds the task.delete operation: the constructor checks the task id as an id and the base
 * revision as a value before storing each, getTaskId reports the task, and toFields gives task id
 * then base revision.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

/** task.delete: the owner deletes a task against its base revision. */
public final class TaskDeleteMutation extends Operation {
    public final String taskId;
    public final String baseRevision;

    public TaskDeleteMutation(String taskId, String baseRevision) {
        super(OperationKind.TASK_DELETE);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkValue(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
    }

    @Override
    public final String getTaskId() {
        return this.taskId;
    }

    @Override
    public final List toFields() {
        return Arrays.asList(this.taskId, this.baseRevision);
    }
}
