package org.telegram.ui.Wallet;

/** Told how a TON Connect request was handled: the request when it goes on, or an error text. */
public interface RequestCallback {
    void onResult(TonConnectRequestState request, String error);
}
