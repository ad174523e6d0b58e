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

    /** The chat's title (m); empty for no chat. */
    public static String m(TLRPC.Chat chat) {
        return u(chat);
    }

    /** The user's first name; empty for no user. */
    public static String u(TLRPC.User user) {
        return user == null ? "" : UserObject.getFirstName(user);
    }

    /** The user's id; 0 for no user. */
    public static long d(TLRPC.User user) {
        return user == null ? 0 : user.id;
    }

    /** The name of the dialog (a user, or a chat by its negative id) as the account knows it; empty when unknown. */
    public static String l(int account, long dialogId) {
        MessagesController controller = MessagesController.getInstance(account);
        return dialogId > 0 ? (controller.getUser(dialogId) == null ? "" : UserObject.getUserName(controller.getUser(dialogId))) : u(controller.getChat(-dialogId));
    }
}
