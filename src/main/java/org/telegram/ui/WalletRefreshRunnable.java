package org.telegram.ui;

/** Work for a wallet screen's container, run on the UI thread. Kind 11: a payment token arrived, so the screen shows it. */
public final class WalletRefreshRunnable implements Runnable {
    public final WalletDialogContainer container;
    public final int kind;

    public WalletRefreshRunnable(WalletDialogContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            WalletFragment fragment = (WalletFragment) container.parent;
            if (!fragment.finished) {
                fragment.showToken();
            }
        }
    }
}
