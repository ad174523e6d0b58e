/*
 * Runnable whose mode, fixed at construction, picks the action: mode 0 invalidates the parent of a
 * transfer card's view, and any other mode asks the card to refresh itself.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class DeferredRefresh implements Runnable {
    public final int mode; // 0 = invalidate the card's parent, otherwise refresh the card
    public final WalletTransferCard owner;

    public DeferredRefresh(WalletTransferCard owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                WalletTransferCard owner = this.owner;
                View view = owner.cardView;
                // getParent may return null when the card view is detached, or a parent that is
                // not a View; in both cases nothing is invalidated.
                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).invalidate();
                }
            }
            default -> owner.refresh();
        }
    }
}
