/*
 * Immutable folder snapshot built from a FolderBuilder once the builder is filled in. Its lists
 * are copied into unmodifiable lists and its max counts are clamped at zero. Entries and filters
 * are found by key with a linear scan. equals compares every field and the list contents, while
 * hashCode uses counters and list sizes only.
 */
package app.folders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.status.AccountStatusMapper;

public final class DialogFolder {
    public final int folderId;
    public final boolean isHidden;
    public final boolean isDefault;
    public final int unreadCount;
    public final int unreadMentionCount;
    public final int unreadChatCount;
    public final FolderLimits limits;
    public final List<FolderFilter> filters;
    public final List entries;
    public final List pinnedEntries;
    public final int maxFilters;
    public final int maxEntries;
    public final int maxPinned;
    public final boolean isLocked;

    public DialogFolder(FolderBuilder builder) {
        folderId = builder.folderId;
        // isHidden takes the builder's hasUnread flag and isDefault takes its hasMentions flag.
        // The names differ, so set the builder fields by this mapping.
        isHidden = builder.hasUnread;
        isDefault = builder.hasMentions;
        unreadCount = builder.unreadCount;
        unreadMentionCount = builder.unreadMentionCount;
        unreadChatCount = builder.unreadChatCount;
        limits = builder.limits;
        // Copying before wrapping detaches the folder from the builder. Later changes to the
        // builder's list do not reach it, and callers cannot modify this one.
        filters = Collections.unmodifiableList(new ArrayList(builder.filters));
        entries = Collections.unmodifiableList(new ArrayList(builder.entries));
        // A negative limit from the builder becomes 0; for example, a maxFilters of -3 gives 0.
        maxFilters = Math.max(0, builder.maxFilters);
        maxEntries = Math.max(0, builder.maxEntries);
        maxPinned = Math.max(0, builder.maxPinned);
        pinnedEntries = Collections.unmodifiableList(new ArrayList(builder.pinnedEntries));
        isLocked = builder.isLocked;
    }

    /**
     * Looks only at unreadCount and unreadChatCount. A folder with entries and 2 unread mentions,
     * but both of these counts at 0, still counts as empty.
     */
    public final boolean isEmpty() {
        return unreadCount == 0 && unreadChatCount == 0;
    }

    /**
     * Returns the first filter whose key equals the argument, or null when the key is null or
     * nothing matches.
     */
    public final FolderFilter findFilter(String key) {
        if (key == null) {
            return null;
        }
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            FolderFilter filter = (FolderFilter) iterator.next();
            if (filter.key.equals(key)) {
                return filter;
            }
        }
        return null;
    }

    /**
     * Runs the same first-match scan as findFilter, but over entries.
     */
    public final DialogEntry findEntry(String key) {
        if (key == null) {
            return null;
        }
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            DialogEntry entry = (DialogEntry) iterator.next();
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DialogFolder) {
            DialogFolder folder = (DialogFolder) other;
            return folder.folderId == folderId && folder.isHidden == isHidden && folder.isDefault == isDefault && folder.unreadCount == unreadCount && folder.unreadMentionCount == unreadMentionCount && folder.unreadChatCount == unreadChatCount && folder.maxFilters == maxFilters && folder.maxEntries == maxEntries && folder.maxPinned == maxPinned && folder.isLocked == isLocked && Objects.equals(folder.limits, limits) && folder.filters.equals(filters) && folder.entries.equals(entries) && folder.pinnedEntries.equals(pinnedEntries);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes list sizes instead of list contents and skips isDefault, limits, isLocked and the
        // max counts. Folders that equals accepts still hash alike.
        return Objects.hash(AccountStatusMapper.boxed(folderId), isHidden, AccountStatusMapper.boxed(unreadCount), AccountStatusMapper.boxed(unreadMentionCount), AccountStatusMapper.boxed(unreadChatCount), Integer.valueOf(filters.size()), Integer.valueOf(entries.size()));
    }
}
