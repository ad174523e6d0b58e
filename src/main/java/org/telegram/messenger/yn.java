package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A peer of a list of chats: a chat (b) or a user (c); the other is null. */
public class yn {
    public TLRPC.Chat b;
    public TLRPC.User c;

    public yn(TLRPC.Chat chat, TLRPC.User user) {
        this.b = chat;
        this.c = user;
    }
}
