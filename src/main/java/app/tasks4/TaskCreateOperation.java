/*
 * TASK_CREATE operation holding a task id, required content, optional timestamps and a completed
 * flag. The constructor checks the fields and rejects a completion time on a task that is not
 * completed. toFields returns the fields in constructor order.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

public final class TaskCreateOperation extends Operation {
    public final boolean completedFlag;
    public final String completedAt;
    public final String createdAt;
    public final TaskContent content;
    public final String taskId;

    public TaskCreateOperation(String taskId, TaskContent content, String createdAt, boolean completed, String completedAt) {
        super(OperationKind.TASK_CREATE);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        if (content == null) {
            throw new InvalidWireValueException("content");
        }
        this.content = content;
        String checkedCompletedAt = null;
        // createdAt is optional and is checked only when present.
        if (createdAt != null) {
            Checks.checkTimestamp(createdAt, "created_at");
        }
        this.createdAt = createdAt;
        this.completedFlag = completed;
        // The four cases: completed with null stores null; completed with a timestamp checks and
        // stores it; not completed with null stores null; not completed with a timestamp throws
        // "completed_at".
        if (completed || completedAt == null) {
            if (completedAt != null) {
                Checks.checkTimestamp(completedAt, "completed_at");
                checkedCompletedAt = completedAt;
            }
            this.completedAt = checkedCompletedAt;
            return;
        }
        throw new InvalidWireValueException("completed_at");
    }

    @Override
    public final String getTaskId() {
        return this.taskId;
    }

    @Override
    public final List toFields() {
        return Arrays.asList(this.taskId, this.content, this.createdAt, Boolean.valueOf(this.completedFlag), this.completedAt);
    }
}
