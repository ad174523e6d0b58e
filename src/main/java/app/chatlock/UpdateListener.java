/*
 * Receives the chat ids added and removed in one update.
 */
package app.chatlock;

public interface UpdateListener {
    void onChatsUpdated(long addedIds[], long removedIds[]);
}
