package org.telegram.ui;

/**
 * The link in a chat bulletin. Kind 8: the chat feature the bulletin says was switched on
 * (CallbackDispatcher 24) is switched off again.
 */
public class Callback implements Runnable {
    public final ChatHolder owner;
    public final int kind;

    public Callback(ChatHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.chatActivity.getMessagesController().setEnabled(false);
    }
}
