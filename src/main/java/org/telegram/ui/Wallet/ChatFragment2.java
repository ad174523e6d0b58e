/*
 * Passes each frame of a dynamic animation, such as a spring, to the send screen as its appear
 * progress.
 */
package org.telegram.ui.Wallet;

import androidx.dynamicanimation.animation.DynamicAnimation;

/** Kind 2: shows each value of the send screen's appear spring (SendAmountFragment.setAppearProgress). */
public final class ChatFragment2 implements DynamicAnimation.OnAnimationUpdateListener {
    public final int kind;
    public final Object target;

    public ChatFragment2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The target is cast on every frame, so anything but a SendAmountFragment fails at the first
     * update.
     */
    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        ((SendAmountFragment) target).setAppearProgress(value);
    }
}
