package app.tasks4;

/** Thrown by work that reaches a Cloud Tasks account after it was closed. */
public final class TasksCloudClosedException extends RuntimeException {
    public TasksCloudClosedException() {
        super("tasks_cloud_closed");
    }
}
