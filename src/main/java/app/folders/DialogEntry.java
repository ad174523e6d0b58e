/*
 * Immutable snapshot of one dialog row, copied field by field from an IndexedKey. Most fields pass
 * through unchanged, but lastMessageDate and isUnread are derived from the source's pinned state.
 * equals compares every field, while hashCode hashes only a subset, so entries that are equal
 * still share a hash.
 */
package app.folders;

import java.util.Objects;

import app.legacyimport.Assignee;
import app.status.AccountStatusMapper;

public final class DialogEntry {
    public final String fullName;
    public final int roleCode;
    public final Assignee assignee;
    public final String key;
    public final Long lastMessageDate;
    public final boolean isMuted;
    public final boolean isPinned;
    public final Long date;
    public final boolean isArchived;
    public final boolean editable;
    public final boolean deletable;
    public final boolean selectable;
    public final String subtitle;
    public final String title;
    public final boolean isUnread;
    public final boolean leavable;
    public final String username;
    public final int status;
    public final String inviterId;

    public DialogEntry(IndexedKey source) {
        key = source.key;
        title = source.title;
        subtitle = source.subtitle;
        date = source.date;
        isPinned = source.isPinned;
        // Only a pinned entry keeps the source's lastMessageDate. For an unpinned source it is
        // null, so unpinned entries never differ on this field.
        lastMessageDate = isPinned ? source.lastMessageDate : null;
        // Unread requires three things at once: the source is pinned, it has no lastMessageDate,
        // and its unread flag is set. A pinned source with a lastMessageDate of 5 is read even
        // when its own isUnread is true.
        isUnread = source.isPinned && (source.lastMessageDate == null) && source.isUnread;
        isArchived = source.isArchived;
        assignee = source.assignee;
        inviterId = source.inviterId;
        username = source.username;
        status = source.status;
        fullName = source.fullName;
        roleCode = source.roleCode;
        isMuted = source.isMuted;
        editable = source.editable;
        deletable = source.deletable;
        selectable = source.selectable;
        leavable = source.leavable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DialogEntry) {
            DialogEntry entry = (DialogEntry) other;
            return entry.isPinned == isPinned && entry.isUnread == isUnread && entry.isArchived == isArchived && entry.editable == editable && entry.deletable == deletable && entry.selectable == selectable && entry.leavable == leavable && entry.status == status && entry.roleCode == roleCode && entry.isMuted == isMuted && Objects.equals(entry.key, key) && Objects.equals(entry.title, title) && Objects.equals(entry.subtitle, subtitle) && Objects.equals(entry.date, date) && Objects.equals(entry.lastMessageDate, lastMessageDate) && Objects.equals(entry.assignee, assignee) && Objects.equals(entry.inviterId, inviterId) && Objects.equals(entry.username, username) && Objects.equals(entry.fullName, fullName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Leaves out isUnread, isArchived, editable, deletable, selectable, leavable and fullName.
        // This stays consistent with equals, because entries that equals accepts agree on every
        // hashed value.
        return Objects.hash(key, title, subtitle, date, isPinned, lastMessageDate, assignee, inviterId, AccountStatusMapper.boxed(status), username, AccountStatusMapper.boxed(roleCode), isMuted);
    }
}
