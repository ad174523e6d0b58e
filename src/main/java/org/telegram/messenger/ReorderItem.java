package org.telegram.messenger;

/** A row of a reorderable list; only enabled rows can be moved or be moved over. */
public class ReorderItem {
    public final Object value;
    public boolean enabled = true;

    public ReorderItem(Object value) {
        this.value = value;
    }
}
