package app.folders;

/**
 * One filter chip of the Tasks screen: the filter's key (null for all open tasks), its name,
 * whether it is the own-tasks filter, its open task count and whether it is selected.
 */
public final class TagItem {
    public final String key;
    public final String name;
    public final boolean mine;
    public final int count;
    public final boolean selected;

    public TagItem(String key, String name, boolean mine, int count, boolean selected) {
        this.key = key;
        this.name = name;
        this.mine = mine;
        this.count = count;
        this.selected = selected;
    }
}
