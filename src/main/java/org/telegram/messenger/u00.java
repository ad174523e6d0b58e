package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code calls UserObject. */
public class u00 extends UserObject {
    public static String k(TLRPC.User user) {
        return getUserName(user);
    }
}
