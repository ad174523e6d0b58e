package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code calls ChatObject. */
public final class n3_2 {
    private n3_2() {
    }

    public static boolean T(TLRPC.Chat chat) { return ChatObject.isChannel(chat); }

    public static boolean V(TLRPC.Chat chat) { return ChatObject.isBroadcast(chat); }

    public static boolean U(int account, long dialogId) { return ChatObject.isBroadcast(account, dialogId); }

    public static boolean N(TLRPC.Chat chat) { return ChatObject.hasAdminRights(chat); }

    public static boolean y(int action, TLRPC.Chat chat) { return ChatObject.canUserDoAdminAction(action, chat); }

    public static boolean w(int action, TLRPC.Chat chat) { return ChatObject.canUserDoAction(action, chat); }

    public static String K(TLRPC.Chat chat, boolean editable) { return ChatObject.getPublicUsername(chat, editable); }

    /** Whether the account is in the chat (joined, not left). */
    public static boolean e0(int account, TLRPC.Chat chat) { return ChatObject.isInChat(chat); }

    /** Whether the account has the user as a contact (or is the user). */
    public static boolean f0(int account, TLRPC.User user) { return user != null && (user.contact || user.self); }
}
