/*
 * Immutable filter rule with a key, a title, an exclusion flag and a kind, compared and hashed on
 * all four fields.
 */
package app.folders;

import java.util.Objects;

import app.status.AccountStatusMapper;

public final class FolderFilter {
    public final String key;
    public final String title;
    public final boolean isExcluded;
    public final int kind;

    public FolderFilter(int kind, String key, String title, boolean isExcluded) {
        this.key = key;
        // A null title becomes the empty string, so equals can call title.equals without a null
        // check.
        this.title = (title != null) ? title : "";
        this.isExcluded = isExcluded;
        // Kind 0 is normalized to 1, so filters built with kind 0 and kind 1 are equal.
        this.kind = (kind != 0) ? kind : 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof FolderFilter) {
            FolderFilter filter = (FolderFilter) other;
            return filter.isExcluded == isExcluded && filter.kind == kind && Objects.equals(filter.key, key) && filter.title.equals(title);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(key, title, isExcluded, AccountStatusMapper.boxed(kind));
    }
}
