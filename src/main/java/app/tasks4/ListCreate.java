package app.tasks4;

import java.util.Arrays;
import java.util.List;

/** list.create: a new task list with its title, sort order and optional creation time. */
public final class ListCreate extends Operation {
    public final String listId;
    public final int sortOrder;
    public final String title;
    public final String createdAt;

    public ListCreate(String listId, int sortOrder, String title, String createdAt) {
        super(OperationKind.LIST_CREATE);
        Checks.checkId(listId, "list_id");
        this.listId = listId;
        Checks.checkLength(1, 8192, title, "title");
        this.title = title;
        this.sortOrder = sortOrder;
        if (createdAt != null) {
            Checks.checkTimestamp(createdAt, "created_at");
        }
        this.createdAt = createdAt;
    }

    @Override
    public final String getTaskId() {
        return listId;
    }

    @Override
    public final List<Object> toFields() {
        // Order follows LIST_CREATE field names: list_id, title, sort_order, created_at.
        return Arrays.asList(listId, title, (Object) sortOrder, createdAt);
    }
}
