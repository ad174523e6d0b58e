/*
 * Receives loaded pages, removed peers and a close request from join-request loading.
 */
package app.chatinfo;

public interface PendingRequestsListener {
    void onRequestsLoaded();

    void onPeerRemoved(long peerId);

    void close();
}
