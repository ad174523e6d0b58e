package app.ui.callbacks;

/** An item with a count; SortComparator kinds 11 and 13 put larger counts first. */
public class CountedItem {
    public int count;
}
