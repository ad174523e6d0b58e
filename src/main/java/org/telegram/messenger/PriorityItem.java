package org.telegram.messenger;

/** An entry of a list kept in descending priority. */
public class PriorityItem {
    public final int priority;

    public PriorityItem(int priority) {
        this.priority = priority;
    }
}
