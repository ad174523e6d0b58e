package org.telegram.ui.Wallet;

/** Kind 6: the wallet card dialog is on screen: the card flies out. */
public final class ShowCallback implements Runnable {
    public final WalletCardDialog dialog;
    public final int kind;

    public ShowCallback(WalletCardDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.animateProgress(1f);
    }
}
