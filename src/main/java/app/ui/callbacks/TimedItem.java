package app.ui.callbacks;

/** An item with a time; SortComparator kind 15 puts later times first. */
public class TimedItem {
    public long time;
}
