package items;

/** An item in a slot; SortComparator kind 26 puts higher slots first. */
public class SlotItem {
    public int slot;
}
