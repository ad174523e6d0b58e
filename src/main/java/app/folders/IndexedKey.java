/*
 * Holds one row's data as plain mutable fields with no checks; date and lastMessageDate are boxed,
 * so either may be null, while unset flags and codes read false or 0.
 */
package app.folders;

import app.legacyimport.Assignee;

/** The source row that a DialogEntry copies. */
public class IndexedKey {
    public String key;
    public String title;
    public String subtitle;
    public Long date;
    public boolean isPinned;
    public Long lastMessageDate;
    public boolean isUnread;
    public boolean isArchived;
    public Assignee assignee;
    public String inviterId;
    public String username;
    public int status;
    public String fullName;
    public int roleCode;
    public boolean isMuted;
    public boolean editable;
    public boolean deletable;
    public boolean selectable;
    public boolean leavable;
}
