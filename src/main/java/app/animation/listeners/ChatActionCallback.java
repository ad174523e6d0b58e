package app.animation.listeners;

import org.telegram.tgnet.TLRPC;

import app.chatinfo.CommunityLinkFragment;

/** An action confirmed for a chat; kind picks the screen. Kind 25: the community link screen links its peer to the chat. */
public final class ChatActionCallback implements Runnable {
    public final int kind;
    public final Object owner;
    public final TLRPC.Chat chat;

    public ChatActionCallback(int kind, Object owner, TLRPC.Chat chat) {
        this.kind = kind;
        this.owner = owner;
        this.chat = chat;
    }

    @Override
    public void run() {
        if (kind == 25) {
            ((CommunityLinkFragment) owner).setChatLinked(chat.id, false);
        }
    }
}
