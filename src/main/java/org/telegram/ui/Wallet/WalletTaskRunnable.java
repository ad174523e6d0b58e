/*
 * Wraps one of three WalletEngine2 operations as a Runnable so it can be posted to a queue. Kind 0
 * runs performRequest, kind 1 runs performCheck, and any other value runs performUpdate. Each is
 * given the same AtomicBoolean and SendCallback.
 */
package org.telegram.ui.Wallet;

import java.util.concurrent.atomic.AtomicBoolean;

import org.telegram.messenger.SendCallback;

public final class WalletTaskRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;
    public final SendCallback callback;

    public WalletTaskRunnable(AtomicBoolean flag, SendCallback callback, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                WalletEngine2.performRequest(flag, callback);
                return;
            }
            case 1: {
                WalletEngine2.performCheck(flag, callback);
                return;
            }
            default: {
                WalletEngine2.performUpdate(flag, callback);
                return;
            }
        }
    }
}
