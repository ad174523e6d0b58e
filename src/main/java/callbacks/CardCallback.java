/*
 * Runnable that makes the transfer card play its bounce. It does this only when built with kind 9;
 * any other kind does nothing.
 */
package callbacks;

import org.telegram.ui.Wallet.WalletTransferCard;

/** Kind 9: the transfer card was tapped; it bounces. */
public final class CardCallback implements Runnable {
    public final WalletTransferCard card;
    public final int kind;

    public CardCallback(WalletTransferCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            card.playBounce();
        }
    }
}
