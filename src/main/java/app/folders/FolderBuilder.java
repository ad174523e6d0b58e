/*
 * Mutable holder of folder settings, passed to the DialogFolder constructor, which copies it. The
 * lists start as the shared immutable empty list, so assign a new list rather than adding to them.
 */
package app.folders;

import java.util.Collections;
import java.util.List;

public final class FolderBuilder {
    public final int folderId;
    public boolean hasUnread;
    public boolean hasMentions;
    public FolderLimits limits;
    public int unreadChatCount;
    public int unreadCount;
    public int unreadMentionCount;
    public List filters = Collections.EMPTY_LIST;
    public List entries = Collections.EMPTY_LIST;
    public int maxFilters;
    public int maxEntries;
    public int maxPinned;
    public List pinnedEntries = Collections.EMPTY_LIST;
    public boolean isLocked;

    public FolderBuilder(int folderId) {
        this.folderId = folderId;
    }
}
