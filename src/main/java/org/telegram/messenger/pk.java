package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Hands the answer to one of the account's requests (the response and the error) on to a callback. */
public class pk implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final MessagesController controller;
    public final w00 target;
    public final int kind;

    public pk(MessagesController controller, w00 target, int kind) {
        this.controller = controller;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (response instanceof TLRPC.messages_Chats) {
            controller.putChats(((TLRPC.messages_Chats) response).chats, false);
        }
        target.a(response, error);
    }
}
