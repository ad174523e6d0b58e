package org.telegram.ui;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Wallet.SendAmountFragment;

/** Kind 15: once the wallet card dialog is closed, the send screen opens for the card's address. */
public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final BaseFragment fragment;
    public final TL_wallet.card card;

    public UiActionRunnable(int kind, BaseFragment fragment, TL_wallet.card card) {
        this.kind = kind;
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void run() {
        fragment.presentFragment(new SendAmountFragment(card.address));
    }
}
