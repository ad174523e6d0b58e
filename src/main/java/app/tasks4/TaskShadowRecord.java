/*
 * Holds a validated shadow record; the constructor checks each field before storing it and throws
 * on the first invalid one, so no partly filled record is created.
 */
package app.tasks4;

public final class TaskShadowRecord extends SyncItem {
    public final String taskId;
    public final String taskRevision;
    public final String expiresAt;
    public final String ownerTgId;
    public final Long dueAt;
    public final String title;

    public TaskShadowRecord(String id, String taskId, String taskRevision, String ownerTgId, String title, Long dueAt, String expiresAt) {
        super(3, id);
        Checks.checkId(id, "id");
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        Checks.checkField(taskRevision, "task_revision");
        this.taskRevision = taskRevision;
        Checks.checkField(ownerTgId, "owner_tg_id");
        this.ownerTgId = ownerTgId;
        Checks.checkLength(1, 8192, title, "title");
        this.title = title;
        // dueAt may be null; otherwise it must lie between 0 and 2147483647, the signed 32-bit
        // maximum.
        if (dueAt != null && (dueAt.longValue() < 0 || dueAt.longValue() > 2147483647L)) {
            throw new InvalidWireValueException("due_at");
        }
        this.dueAt = dueAt;
        // expiresAt is parsed only to validate it; the raw string is kept, so readers must parse
        // it again.
        Checks.parseTimestamp(expiresAt, "expires_at");
        this.expiresAt = expiresAt;
    }
}
