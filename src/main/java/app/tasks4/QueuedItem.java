/*
 * Holds a queued item's id, label, priority and ListEntry state in final fields; the ListEntry is
 * stored as given and shared.
 */
package app.tasks4;

public final class QueuedItem {
    public final String id;
    public final String label;
    public final int priority;
    public final ListEntry itemState;

    public QueuedItem(String id, String label, int priority,
                      ListEntry itemState) {
        this.id = id;
        this.label = label;
        this.priority = priority;
        this.itemState = itemState;
    }
}
