/*
 * Forwards each animation frame's Float value to a TextProcessor, with kind choosing the target.
 * Kind 0 passes it to applyProgress. Any other value is stored in secondaryProgress before
 * updateSecondaryProgress is called.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

public final class WalletAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final TextProcessor owner;

    public WalletAnimatorListener(TextProcessor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0: {
                TextProcessor host = owner;
                // getClass() makes a null owner fail here with a NullPointerException.
                host.getClass();
                host.applyProgress((Float) animator.getAnimatedValue());
                return;
            }
            default: {
                TextProcessor settingsHost = owner;
                settingsHost.getClass();
                settingsHost.secondaryProgress = (Float) animator.getAnimatedValue();
                settingsHost.updateSecondaryProgress();
                return;
            }
        }
    }
}
