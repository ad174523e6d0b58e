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
    public String preview;
    public String url;
    public int status;
    public String avatarUrl;
    public int badgeCount;
    public boolean isMuted;
    public boolean isBlocked;
    public boolean isMentioned;
    public boolean isSilent;
    public boolean isVerified;
}
