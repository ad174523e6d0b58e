package app.tasks3;

import org.telegram.ui.ChatActivity;

/**
 * Work for a chat screen, run on the main thread; kind picks which. Kind 8: messages of the chat
 * were deleted in storage, so its list is drawn again.
 */
public final class ChatCallback implements Runnable {
    public final ChatActivity chatActivity;
    public final int account;
    public final int kind;

    public ChatCallback(ChatActivity chatActivity, int account, int kind) {
        this.chatActivity = chatActivity;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                if (chatActivity.chatListView != null && chatActivity.chatListView.getAdapter() != null) {
                    chatActivity.chatListView.getAdapter().notifyDataSetChanged();
                }
                return;
            default:
                return;
        }
    }
}
