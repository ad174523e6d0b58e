/*
 * Runnable that passes a wallet transfer request, its comment and a send callback to a static
 * WalletEngine2 step chosen by mode: 0 runs startTransfer and any other value runs
 * continueTransfer. The same class can therefore be posted for either step.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class WalletTransferTask implements Runnable {
    public final WalletEngine2 engine;
    public final String comment;
    public final SendCallback user;
    public final TL_wallet.sendTransfer transfer;

    public WalletTransferTask(WalletEngine2 engine, SendCallback user, TL_wallet.sendTransfer transfer, String comment, int mode) {
        this.mode = mode;
        this.engine = engine;
        this.user = user;
        this.transfer = transfer;
        this.comment = comment;
    }
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WalletEngine2.startTransfer(this.engine, this.user, this.transfer, this.comment);
                return;
            default:
                WalletEngine2.continueTransfer(this.engine, this.user, this.transfer, this.comment);
                return;
        }
    }
}
