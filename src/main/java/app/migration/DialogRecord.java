/*
 * Holds one row of the tasks table in final fields that the constructor sets once, in the same
 * order as the table's columns.
 */
package app.migration;

/** A local task as read for migration (table tasks). Times are in milliseconds. */
public final class DialogRecord {
    public final String id;
    public final String folderId;
    public final String title;
    public final String description;
    /**
     * Null when the task has no due time, since the due_at column allows NULL.
     */
    public final Long dueAt;
    public final int priority;
    public final boolean completed;
    /**
     * Null when no completion time was stored; the completed_at column is nullable apart from the
     * completed flag.
     */
    public final Long completedAt;
    public final long createdAt;
    public final long updatedAt;

    public DialogRecord(String id, String folderId, String title, String description, Long dueAt, int priority, boolean completed, Long completedAt, long createdAt, long updatedAt) {
        this.id = id;
        this.folderId = folderId;
        this.title = title;
        this.description = description;
        this.dueAt = dueAt;
        this.priority = priority;
        this.completed = completed;
        this.completedAt = completedAt;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
