package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Takes in the answer to one of the account's loads, then tells the callback. Kind 3: the joined
 * communities become the controller's list of them (Q7), and the callback gets that list.
 */
public class r3_2 implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final int kind;
    public final MessagesController controller;
    public final java.util.function.Consumer<Object> callback;

    public r3_2(int kind, MessagesController controller, java.util.function.Consumer<Object> callback) {
        this.kind = kind;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 3 && response instanceof TLRPC.messages_Chats) {
            TLRPC.messages_Chats chats = (TLRPC.messages_Chats) response;
            controller.putChats(chats.chats, false);
            controller.Q7.clear();
            controller.Q7.addAll(chats.chats);
            callback.accept(controller.Q7);
        } else if (kind == 3) {
            callback.accept(error);
        }
    }
}
