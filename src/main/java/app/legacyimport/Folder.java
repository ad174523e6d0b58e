/*
 * Immutable folder record, compared on all four fields, built from one row of the folders table.
 */
package app.legacyimport;

import java.util.Objects;

public final class Folder {
    public final String id;
    public final String title;
    public final int sortOrder;
    public final long createdAt;

    /**
     * The arguments come in a different order than the fields: sortOrder and createdAt first, then
     * id and title, so listFolders passes cursor columns 2, 3, 0, 1.
     */
    public Folder(int sortOrder, long createdAt, String id, String title) {
        this.id = id;
        this.title = title;
        this.sortOrder = sortOrder;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Folder)) {
            return false;
        }
        Folder folder = (Folder) other;
        return sortOrder == folder.sortOrder &&
                createdAt == folder.createdAt &&
                Objects.equals(id, folder.id) &&
                Objects.equals(title, folder.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, sortOrder, createdAt);
    }
}
