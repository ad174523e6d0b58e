package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Wallet.WalletCardDialog;

/**
 * Kind 6: the wallet card dialog's open or close animation ran to its end at value: the card drops
 * its hardware layer, and at 0 the dialog is torn down. A cancelled run (replaced by the next one)
 * changes nothing.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final float value;
    public final int kind;
    private boolean cancelled;

    public AnimatorEndListener(Object owner, float value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        WalletCardDialog dialog = (WalletCardDialog) owner;
        dialog.progress = value;
        dialog.cardView.setLayerType(0, null);
        dialog.updateLayout();
        if (value == 0f) {
            dialog.dismissInternal();
        }
    }
}
