package org.telegram.ui.Wallet;

import org.telegram.messenger.BooleanCallback;

/**
 * The end of a TON Connect request's approval (kind 0 sent without asking, kind 1 answered by the
 * user): null on success, else an error text. The request stops being current and the caller is
 * told.
 */
public final class WalletAction implements BooleanCallback {
    public final WalletController controller;
    public final TonConnectRequestState request;
    public final RequestCallback callback;
    public final int kind;

    public WalletAction(WalletController controller, TonConnectRequestState request, RequestCallback callback, int kind) {
        this.controller = controller;
        this.request = request;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(Object error) {
        if (controller.currentRequest == request) {
            controller.currentRequest = null;
        }
        request.responded = true;
        if (error == null) {
            request.confirmed = true;
            callback.onResult(request, null);
        } else {
            callback.onResult(null, error.toString());
        }
    }
}
