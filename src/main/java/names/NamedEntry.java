package names;

/** A named entry; SortComparator kind 23 orders by order, then name. */
public class NamedEntry {
    public int order;
    public String name;
}
