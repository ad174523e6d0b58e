package org.telegram.ui.Wallet;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Kind 1: the send screen's appear spring has settled; the screen stays fully shown. Other kinds
 * hand each frame of a spring to a {@link SpringTarget} (a transfer card: 0 its scale, 2 its bounce).
 */
public final class SpringEndListener implements DynamicAnimation.OnAnimationEndListener, DynamicAnimation.OnAnimationUpdateListener {
    public final int kind;
    public final Object target;

    public SpringEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (kind == 1) {
            ((SendAmountFragment) target).setAppearProgress(1f);
        }
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        if (target instanceof SpringTarget) {
            ((SpringTarget) target).onSpringUpdate(kind, value);
        }
    }
}
