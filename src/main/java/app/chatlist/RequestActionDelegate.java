package app.chatlist;

/** What a request row (Call) hands its taps to: Add or Dismiss for the peer's request. */
public interface RequestActionDelegate {
    void handleRequest(long peerId, boolean approve);
}
