package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** ChatObject under the name that part of the code calls it by. */
public final class ChatHelper {
    private ChatHelper() {
    }

    public static boolean isChannel(TLRPC.Chat chat) {
        return ChatObject.isChannel(chat);
    }

    public static boolean isPublicChat(TLRPC.Chat chat) {
        return ChatObject.isPublic(chat);
    }
}
