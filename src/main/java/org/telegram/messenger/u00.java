package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code calls UserObject. */
public class u00 extends UserObject {
    /** Whether the id is one of the service accounts (notifications, support), which have no profile gifts. */
    public static boolean A(long userId) {
        return userId == 333000 || userId == 777000 || userId == 42777;
    }

    /** Whether the dialog is the replies service chat, whose messages keep report in the main menu. */
    public static boolean y(long dialogId) {
        return dialogId == 708513 || dialogId == 1271266957;
    }

    public static String k(TLRPC.User user) {
        return getUserName(user);
    }
}
