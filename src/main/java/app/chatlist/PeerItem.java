/*
 * Per-row data read by ChatListRenderer: peerId and user identify the entry, and checked controls
 * the check view's visibility.
 */
package app.chatlist;

import org.telegram.tgnet.TLRPC;

public final class PeerItem {
    public final boolean checked;
    public final long peerId;
    public final TLRPC.User user;

    public PeerItem(long peerId, TLRPC.User user, boolean checked) {
        this.peerId = peerId;
        this.user = user;
        this.checked = checked;
    }
}
