package entries;

/** An entry by id; SortComparator kind 21 orders ascending ids. */
public class IdEntry {
    public long id;
}
