/*
 * Declares six constants; TaskDraft.differs branches on their ordinals 0 through 5.
 */
package app.tasks;

public enum TaskField {
    LIST,
    TITLE,
    NOTES,
    DEADLINE,
    PRIORITY,
    ASSIGNEE;
}
