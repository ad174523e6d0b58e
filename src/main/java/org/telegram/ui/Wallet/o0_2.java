package org.telegram.ui.Wallet;

/** Reports on the main thread how work on the wallet's secure storage ended (short name); kind 0 hands the result to its callback. */
public final class o0_2 implements Runnable {
    public final q0_2 storage;
    public final k_2 callback;
    public final long walletId;
    public final String error;
    public final int kind;

    public o0_2(q0_2 storage, k_2 callback, long walletId, String error, int kind) {
        this.storage = storage;
        this.callback = callback;
        this.walletId = walletId;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && callback != null) {
            callback.a(walletId, error);
        }
    }
}
