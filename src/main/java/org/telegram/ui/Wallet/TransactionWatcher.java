package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.RetryOwner;

/**
 * Polls for a sent transfer by its message hash until the server has it, then reloads the
 * newest history page, which merges the pending entry into the loaded one, and the wallet's
 * state, whose balance the transfer changed.
 */
public final class TransactionWatcher implements RetryOwner {
    public final EngineHost host;
    public final TL_wallet.walletTransaction transaction;
    public final RetryTimer timer;

    public TransactionWatcher(EngineHost host, TL_wallet.walletTransaction transaction) {
        this.host = host;
        this.transaction = transaction;
        this.timer = new RetryTimer(host.currentAccount, transaction.messageHash, this);
    }

    public void start() {
        timer.active = true;
        timer.delayIndex = 0;
        AndroidUtilities.runOnUIThread(timer.delayedTask);
    }

    public void cancel() {
        timer.stop();
    }

    @Override
    public void onResult(TLObject response) {
        host.history.loadLatest();
        host.loadState();
    }
}
