package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Static checks on a chat: what kind of chat it is. */
public final class ChatObject {
    private ChatObject() {
    }

    /** A channel or supergroup (as opposed to a basic group). */
    public static boolean isChannel(TLRPC.Chat chat) {
        return chat != null && (chat.broadcast || chat.megagroup);
    }

    /** A deactivated chat has no history to ask its first message of. */
    public static boolean isDateLookupSkipped(TLRPC.Chat chat) {
        return chat == null || chat.deactivated;
    }
}
