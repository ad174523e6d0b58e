package app.tasks4;

/** A list as OutboxSync.buildState shows it: the server's shadow with pending list edits applied. */
public final class ListRow {
    public final String id;
    public final ListShadow shadow;
    public String name;
    public int position;

    public ListRow(String id, ListShadow shadow, String name, int position) {
        this.id = id;
        this.shadow = shadow;
        this.name = name;
        this.position = position;
    }
}
