/*
 * Represents a task.update operation with a checked task id, a checked base revision and non-null
 * content. toFields returns them in the order TASK_UPDATE lists task_id, base_revision, content. A
 * failing check throws before the object exists.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

public final class TaskUpdate extends Operation {
    public final String taskId;
    public final String baseRevision;
    public final TaskContent content;

    public TaskUpdate(String taskId, String baseRevision,
                      TaskContent content) {
        super(OperationKind.TASK_UPDATE);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkString(baseRevision, "base_revision");
        this.baseRevision = baseRevision;
        if (content == null) {
            throw new InvalidWireValueException("content");
        }
        this.content = content;
    }

    @Override
    public final String getTaskId() { return taskId; }

    @Override
    public final List<Object> toFields() {
        return Arrays.asList(taskId, baseRevision, content);
    }
}
