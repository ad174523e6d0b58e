package app.tasks4;

/**
 * A step that makes a list again under its own id, with a new title, at sort order position: the
 * repair of a list whose creation was refused, once the refused mutation is gone. Answers the
 * list id.
 */
public final class TaskRequest implements SyncStep2 {
    public final int position;
    public final String listId;
    public final String title;

    public TaskRequest(int position, String listId, String title) {
        this.position = position;
        this.listId = listId;
        this.title = title;
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        String principal = sync.requirePrincipal();
        ListCreate create = Operation.newListOperation(listId, position, title, ItemCodec.formatInstant(System.currentTimeMillis() / 1000L));
        sync.enqueueAction(principal, OutboxStore.listChain(listId), null, null, base -> create, false);
        return listId;
    }
}
