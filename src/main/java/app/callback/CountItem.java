package app.callback;

/** An item with a count; SortComparator's default kind puts smaller counts first. */
public class CountItem {
    public int count;
    public int id;
    public String name;
}
