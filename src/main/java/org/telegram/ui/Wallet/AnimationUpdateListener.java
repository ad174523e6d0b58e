/*
 * Forwards ValueAnimator frames into a WalletCardDialog, and the id picks which dialog value the
 * animated float drives.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final WalletCardDialog dialog;

    public AnimationUpdateListener(WalletCardDialog walletCardDialog, int id) {
        this.id = id;
        this.dialog = walletCardDialog;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Id 0 stores progress and re-lays out the dialog. Any other id stores gyroStrength and
        // hands it to the card view's setUseGyroscope. The animator must yield Float values or the
        // cast throws.
        switch (this.id) {
            case 0:
                this.dialog.progress = ((Float) animator.getAnimatedValue()).floatValue();
                this.dialog.updateLayout();
                return;
            default:
                this.dialog.gyroStrength = ((Float) animator.getAnimatedValue()).floatValue();
                this.dialog.cardView.setUseGyroscope(this.dialog.gyroStrength);
                return;
        }
    }
}
