package org.telegram.ui.Wallet;

/** An open session of a wallet (its keys unlocked for one request); closed once the request is handed on. */
public interface WalletSession {
    void close();
}
