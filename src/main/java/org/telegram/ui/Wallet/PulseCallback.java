package org.telegram.ui.Wallet;

/** Kind 0: the transfer card's pulse ended; its cell is drawn at rest. */
public final class PulseCallback implements Runnable {
    public final WalletTransferCard card;
    public final int kind;

    public PulseCallback(WalletTransferCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            card.cell.invalidate();
        }
    }
}
