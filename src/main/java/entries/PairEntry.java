package entries;

import app.folders.IndexedEntry;

/** Wraps an indexed entry; SortComparator kind 20 orders by its index. */
public class PairEntry {
    public IndexedEntry entry;
}
