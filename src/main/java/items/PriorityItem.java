package items;

/** An item with a priority; SortComparator kind 24 puts higher priorities first. */
public class PriorityItem {
    public int priority;
}
