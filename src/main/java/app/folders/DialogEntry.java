package app.folders;

import java.util.Objects;

import app.legacyimport.Assignee;
import app.status.AccountStatusMapper;

public final class DialogEntry {
    public final String avatarUrl;
    public final int badgeCount;
    public final Assignee assignee;
    public final String key;
    public final Long lastMessageDate;
    public final boolean isMuted;
    public final boolean isPinned;
    public final Long date;
    public final boolean isArchived;
    public final boolean isBlocked;
    public final boolean isMentioned;
    public final boolean isSilent;
    public final String subtitle;
    public final String title;
    public final boolean isUnread;
    public final boolean isVerified;
    public final String url;
    public final int status;
    public final String preview;

    /**
     * Copies fields from the source. The unread and last-message state depends on whether the
     * source is pinned.
     */
    public DialogEntry(IndexedKey source) {
        key = source.key;
        title = source.title;
        subtitle = source.subtitle;
        date = source.date;
        isPinned = source.isPinned;
        // Kept only for pinned entries; for unpinned entries it is always null.
        lastMessageDate = isPinned ? source.lastMessageDate : null;
        // True only for a pinned, unread source without a lastMessageDate. A pinned, unread source
        // that has a lastMessageDate gives false.
        isUnread = source.isPinned && (source.lastMessageDate == null) && source.isUnread;
        isArchived = source.isArchived;
        assignee = source.assignee;
        preview = source.preview;
        url = source.url;
        status = source.status;
        avatarUrl = source.avatarUrl;
        badgeCount = source.badgeCount;
        isMuted = source.isMuted;
        isBlocked = source.isBlocked;
        isMentioned = source.isMentioned;
        isSilent = source.isSilent;
        isVerified = source.isVerified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DialogEntry) {
            DialogEntry entry = (DialogEntry) other;
            return entry.isPinned == isPinned && entry.isUnread == isUnread && entry.isArchived == isArchived && entry.isBlocked == isBlocked && entry.isMentioned == isMentioned && entry.isSilent == isSilent && entry.isVerified == isVerified && entry.status == status && entry.badgeCount == badgeCount && entry.isMuted == isMuted && Objects.equals(entry.key, key) && Objects.equals(entry.title, title) && Objects.equals(entry.subtitle, subtitle) && Objects.equals(entry.date, date) && Objects.equals(entry.lastMessageDate, lastMessageDate) && Objects.equals(entry.assignee, assignee) && Objects.equals(entry.preview, preview) && Objects.equals(entry.url, url) && Objects.equals(entry.avatarUrl, avatarUrl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a subset of the fields that equals compares, so equal entries always hash equal.
        return Objects.hash(key, title, subtitle, date, isPinned, lastMessageDate, assignee, preview, AccountStatusMapper.boxed(status), url, AccountStatusMapper.boxed(badgeCount), isMuted);
    }
}
