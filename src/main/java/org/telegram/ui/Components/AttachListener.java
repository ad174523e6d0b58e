/*
 * Reacts only to a view leaving its window, and only for kind 2, where it stops the transfer
 * card's pulse, resets it, stops its diamond animation and clears the flag that marks that
 * animation as playing.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.ui.Wallet.WalletTransferCard;

/** Kind 2: a transfer card's cell left the window; the card's motion and drag are dropped. */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public AttachListener(int kind, Object target, View view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (kind == 2) {
            // For kind 2, target must be a WalletTransferCard, since this unchecked cast throws
            // otherwise.
            WalletTransferCard card = (WalletTransferCard) target;
            card.cancelPulse();
            card.reset();
            card.diamond.stop();
            card.diamondPlaying = false;
        }
    }
}
