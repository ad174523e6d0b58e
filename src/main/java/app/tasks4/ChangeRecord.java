package app.tasks4;

/**
 * One entry of a snapshot or changes page: action 1 puts item (of kind) under id in the shadow,
 * any other action removes the shadow row of that kind and id.
 */
public final class ChangeRecord {
    public final int action;
    public final int kind;
    public final String id;
    public final SyncItem item;

    public ChangeRecord(int action, int kind, String id, SyncItem item) {
        this.action = action;
        this.kind = kind;
        this.id = id;
        this.item = item;
    }
}
