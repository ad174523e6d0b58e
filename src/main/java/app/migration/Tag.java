package app.migration;

/** A local task folder as read for migration: its creation time (the sort key), id and title. */
public final class Tag {
    public final long order;
    public final String id;
    public final String title;

    public Tag(long order, String id, String title) {
        this.order = order;
        this.id = id;
        this.title = title;
    }
}
