package app.tasks4;

/** A task list as the server last reported it (kind 1, "list", of the shadow rows). */
public final class ListShadow extends SyncItem {
    public final int sortOrder;
    public final String revision;
    /** Revision of the list's members; null for a list nobody shares. */
    public final String membersRevision;
    public final String title;
    public final String createdAt;
    public final String updatedAt;

    public ListShadow(int sortOrder, String id, String revision, String membersRevision, String title,
                      String createdAt, String updatedAt) {
        super(1, id);
        Checks.checkId(id, "id");
        Checks.checkToken(revision, "revision");
        this.revision = revision;
        if (membersRevision != null) {
            Checks.checkToken(membersRevision, "members_revision");
        }
        this.membersRevision = membersRevision;
        Checks.checkLength(1, 8192, title, "title");
        this.title = title;
        this.sortOrder = sortOrder;
        Checks.parseInstant(createdAt, "created_at");
        this.createdAt = createdAt;
        Checks.parseInstant(updatedAt, "updated_at");
        this.updatedAt = updatedAt;
    }
}
