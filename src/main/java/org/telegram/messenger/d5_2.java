package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Names of peers as shown in lists. */
public final class d5_2 {
    private d5_2() {
    }

    /** The chat's title; empty for no chat. */
    public static String u(TLRPC.Chat chat) {
        return chat == null || chat.title == null ? "" : chat.title;
    }
}
