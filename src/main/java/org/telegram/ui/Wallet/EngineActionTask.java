/*
 * Binds a pending message to one of three static WalletEngine2 calls, so the choice can run later
 * as a plain Runnable with both values fixed at construction.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.PendingMessage;

/**
 * Runs one of the wallet engine's static actions on a pending message, chosen by action.
 */
public final class EngineActionTask implements Runnable {
    public final int action;
    public final PendingMessage message;

    public EngineActionTask(PendingMessage message, int action) {
        this.action = action;
        this.message = message;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                WalletEngine2.processPendingMessage(message);
                break;
            case 1:
                WalletEngine2.confirmPendingMessage(message);
                break;
            // Every code other than 0 or 1, negative ones included, rejects the message.
            default:
                WalletEngine2.rejectPendingMessage(message);
                break;
        }
    }
}
