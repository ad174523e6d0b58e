/*
 * Defers a wallet engine call to whichever thread runs it. Kind 0 sends the transaction, and any
 * other kind emulates it. Both go through WalletEngine2's static methods with the same engine,
 * payload, request, comment and callback, and their outcome reaches the caller only through
 * resultCallback.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;

public final class EngineTaskRunnable implements Runnable {
    public final int kind;
    public final WalletEngine2 engine;
    public final byte[] payload;
    public final TransactionRequest transaction;
    public final String comment;
    public final SendCallback resultCallback;

    public EngineTaskRunnable(WalletEngine2 engine, byte[] payload, TransactionRequest transaction, String comment, SendCallback resultCallback, int kind) {
        this.kind = kind;
        this.engine = engine;
        this.payload = payload;
        this.transaction = transaction;
        this.comment = comment;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WalletEngine2.sendTransaction(this.engine, this.payload, this.transaction, this.comment, this.resultCallback);
                break;
            default:
                WalletEngine2.emulateTransaction(this.engine, this.payload, this.transaction, this.comment, this.resultCallback);
                break;
        }
    }
}
