/*
 * Plain holder pairing a DialogEntry with a position and a long sort key. Equality is by identity.
 */
package app.folders;

public final class SortedEntry {
    public final DialogEntry entry;
    public final int position;
    public final long sortKey;

    public SortedEntry(DialogEntry entry, int position, long sortKey) {
        this.entry = entry;
        this.position = position;
        this.sortKey = sortKey;
    }
}
