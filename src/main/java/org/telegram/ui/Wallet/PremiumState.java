/*
 * For kind 4, reads the current account's cached full user and passes its wallet card to the
 * sticker editor view; any other kind does nothing.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

/** Kind 4: the account's full user loaded, so the card sticker editor takes the card from it. */
public final class PremiumState implements Runnable {
    public final WalletCardStickersView view;
    public final int kind;

    public PremiumState(WalletCardStickersView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            int account = view.parentFragment.getCurrentAccount();
            TLRPC.UserFull user = MessagesController.getInstance(account).getUserFull(AccountInstance.getInstance(account).getClientUserId());
            TL_wallet.card card = user == null ? null : user.wallet_card;
            // A full user that is not loaded yet, or one with no card, still yields a fresh empty
            // card, so setCard never gets null.
            view.setCard(card == null ? new TL_wallet.card() : card);
        }
    }
}
