package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.animation.listeners.SelectionDelegate;

/**
 * A request's reply, handled on the UI thread (short name); kind picks the request. Kind 7: the
 * exported contact token is kept by the account and handed on.
 */
public final class xi_2 implements RequestDelegate {
    public final MessagesController controller;
    public final SelectionDelegate callback;
    /** When the request was sent, in ms. */
    public final long time;
    public final int kind;

    public xi_2(MessagesController controller, SelectionDelegate callback, long time, int kind) {
        this.controller = controller;
        this.callback = callback;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (kind == 7) {
                controller.contactTokenLoading = false;
                if (response instanceof TLRPC.TL_exportedContactToken) {
                    controller.contactToken = (TLRPC.TL_exportedContactToken) response;
                    callback.run(response);
                }
            }
        });
    }
}
