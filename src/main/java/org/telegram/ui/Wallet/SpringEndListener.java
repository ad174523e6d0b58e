package org.telegram.ui.Wallet;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** Kind 1: the send screen's appear spring has settled; the screen stays fully shown. */
public final class SpringEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int kind;
    public final Object target;

    public SpringEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        ((SendAmountFragment) target).setAppearProgress(1f);
    }
}
