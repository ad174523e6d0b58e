package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationCenter;

/**
 * Watches the wallet's balance for a bot's send-transaction sheet: each balanceUpdated checks the
 * balance against the request again (run[0]), unless a send already started.
 */
public final class ErrorResult implements NotificationCenter.NotificationCenterDelegate {
    public final int[] stage;
    public final EngineHost engine;
    public final TransactionRequest request;
    public final Runnable[] run;

    public ErrorResult(int[] stage, EngineHost engine, TransactionRequest request, Runnable[] run) {
        this.stage = stage;
        this.engine = engine;
        this.request = request;
        this.run = run;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.balanceUpdated && run[0] != null) {
            run[0].run();
        }
    }
}
