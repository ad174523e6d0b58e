package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code makes MessageObjects. */
public class ri extends MessageObject {
    public ri(int account, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        super(account, message, generateLayout, checkMediaExists);
    }
}
