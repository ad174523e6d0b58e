package app.entries;

/** An entry with its position in the list. */
public final class IndexedEntry {
    public final EntryModel entry;
    public final int index;

    public IndexedEntry(EntryModel entry, int index) {
        this.entry = entry;
        this.index = index;
    }
}
