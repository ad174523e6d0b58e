/*
 * Immutable task record mirroring one row of the tasks table, with nullable columns held as object
 * references so that an absent value stays null instead of becoming zero.
 * TasksRepository.listTasks builds one per row and attaches an Assignee only when both assignee
 * columns are set.
 */
package app.legacyimport;

import java.util.Objects;

public final class Task {
    public final String id;
    /**
     * Null when the task belongs to no folder; otherwise it names a folders row, and under the
     * enabled foreign key cascade the task is deleted along with that folder.
     */
    public final String folderId;
    public final String title;
    public final String description;
    /**
     * Boxed so that a NULL due_at stays null and cannot be confused with a stored 0; completedAt
     * is handled the same way.
     */
    public final Long dueAt;
    public final int priority;
    public final boolean completed;
    public final Long completedAt;
    public final int sortOrder;
    public final long createdAt;
    public final long updatedAt;
    /**
     * Null when either assignee column is NULL in the row.
     */
    public final Assignee assignee;

    public Task(
            String id,
            String folderId,
            String title,
            String description,
            Long dueAt,
            int priority,
            boolean completed,
            Long completedAt,
            int sortOrder,
            long createdAt,
            long updatedAt,
            Assignee assignee
    ) {
        this.id = id;
        this.folderId = folderId;
        this.title = title;
        this.description = description;
        this.dueAt = dueAt;
        this.priority = priority;
        this.completed = completed;
        this.completedAt = completedAt;
        this.sortOrder = sortOrder;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.assignee = assignee;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Task)) {
            return false;
        }
        Task task = (Task) other;
        // Equality covers all twelve fields, including the nested Assignee, and hashCode hashes
        // the same twelve, so equal tasks always hash alike.
        return priority == task.priority &&
                completed == task.completed &&
                sortOrder == task.sortOrder &&
                createdAt == task.createdAt &&
                updatedAt == task.updatedAt &&
                Objects.equals(id, task.id) &&
                Objects.equals(folderId, task.folderId) &&
                Objects.equals(title, task.title) &&
                Objects.equals(description, task.description) &&
                Objects.equals(dueAt, task.dueAt) &&
                Objects.equals(completedAt, task.completedAt) &&
                Objects.equals(assignee, task.assignee);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                id,
                folderId,
                title,
                description,
                dueAt,
                priority,
                completed,
                completedAt,
                sortOrder,
                createdAt,
                updatedAt,
                assignee
        );
    }
}
