package app.tasks4;

/**
 * A local folder or task as the migration sends it (localization.Resolver): its sort order, title,
 * and for tasks the description, due time (s), priority and completion; times as wire instants.
 */
public final class ResolvedTask {
    public final int sortOrder;
    public final String title;
    public final String description;
    public final Long dueAt;
    public final int priority;
    public final String createdAt;
    public final boolean completed;
    public final String completedAt;

    public ResolvedTask(int sortOrder, String title, String description, Long dueAt, int priority, String createdAt, boolean completed, String completedAt) {
        this.sortOrder = sortOrder;
        this.title = title;
        this.description = description;
        this.dueAt = dueAt;
        this.priority = priority;
        this.createdAt = createdAt;
        this.completed = completed;
        this.completedAt = completedAt;
    }
}
