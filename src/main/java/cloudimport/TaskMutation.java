package cloudimport;

import app.tasks4.TaskContent;
import app.tasks4.TaskCreateOperation;

/** A task that an import creates in the cloud: its content and the create mutation. */
public final class TaskMutation {
    public final TaskContent task;
    public final TaskCreateOperation operation;

    public TaskMutation(TaskContent task, TaskCreateOperation operation) {
        this.task = task;
        this.operation = operation;
    }
}
