package app.tasks4;

/**
 * An assignment held back until dueAt (ms), kept in meta as "assign_deferred.<taskId>": the
 * recipient, and the invitation it replaces, if any.
 */
public final class DeferredAssign {
    public final long dueAt;
    public final String taskId;
    public final String recipient;
    public final String replacedId;

    public DeferredAssign(long dueAt, String taskId, String recipient, String replacedId) {
        this.dueAt = dueAt;
        this.taskId = taskId;
        this.recipient = recipient;
        this.replacedId = replacedId;
    }
}
