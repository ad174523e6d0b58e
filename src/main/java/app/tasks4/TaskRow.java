package app.tasks4;

/** A task as OutboxSync.buildState shows it: the server's shadow with pending task edits applied. */
public final class TaskRow {
    public final String id;
    public final Assignment shadow;
    public TaskContent content;
    public boolean completed;
    public final boolean owned;
    public String invitationId;
    public String recipient;
    public boolean recipientConfirmed;

    public TaskRow(String id, Assignment shadow, TaskContent content, boolean completed, boolean owned, String invitationId) {
        this.id = id;
        this.shadow = shadow;
        this.content = content;
        this.completed = completed;
        this.owned = owned;
        this.invitationId = invitationId;
    }
}
