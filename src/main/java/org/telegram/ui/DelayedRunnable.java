package org.telegram.ui;

import org.telegram.ui.Wallet.ThrottleState;
import org.telegram.ui.Wallet.WalletSheet;

/** A step run after a delay; kind picks it. 14: a bot's wallet sheet may be closed by the user now (its first 700 ms are over). */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelayedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 14) {
            ((WalletSheet) second).canDismiss = true;
        }
    }
}
