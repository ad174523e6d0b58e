/*
 * Plain holder of a TaskEntry with its unread and mention counts. It does not override equals, so
 * instances compare by identity.
 */
package app.folders;

import app.tasks4.TaskEntry;

public final class PeerRef {
    public final TaskEntry peer;
    public final int unreadCount;
    public final int unreadMentionCount;

    public PeerRef(TaskEntry peer, int unreadCount, int unreadMentionCount) {
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.unreadMentionCount = unreadMentionCount;
    }
}
