package app.websocket;

import app.tasks4.QueuedItem;
import app.tasks4.TaskEntry;

import java.util.Comparator;

/**
 * The order of OutboxSync.buildState's rows: kind 2 lists (QueuedItem) by sort order, kind 3
 * tasks (TaskEntry) by their content's sort order, rows without content last; ties by id.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        int order;
        String leftId;
        String rightId;
        if (kind == 2) {
            QueuedItem left = (QueuedItem) a;
            QueuedItem right = (QueuedItem) b;
            order = Integer.compare(left.priority, right.priority);
            leftId = left.id;
            rightId = right.id;
        } else {
            TaskEntry left = (TaskEntry) a;
            TaskEntry right = (TaskEntry) b;
            if (left.content == null || right.content == null) {
                order = Boolean.compare(left.content == null, right.content == null);
            } else {
                order = Integer.compare(left.content.sortOrder, right.content.sortOrder);
            }
            leftId = left.id;
            rightId = right.id;
        }
        return order != 0 ? order : leftId.compareTo(rightId);
    }
}
