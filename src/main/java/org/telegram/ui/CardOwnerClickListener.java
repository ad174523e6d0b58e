package org.telegram.ui;

import android.view.View;

import org.telegram.ui.Wallet.WalletCardDialog;

/** Kind 28: the card's face tapped in the wallet card dialog (owner; fragment the screen below): the card goes back. */
public final class CardOwnerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object fragment;

    public CardOwnerClickListener(int kind, Object owner, Object fragment) {
        this.kind = kind;
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((WalletCardDialog) owner).dismiss();
    }
}
