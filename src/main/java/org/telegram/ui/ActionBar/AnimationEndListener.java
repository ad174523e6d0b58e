/*
 * Listener that, when an animation ends, sets the given KeyedAvatarView's visibilityProgress to
 * exactly 1 when show is true or 0 when it is false. It then calls updateVisibility so the view
 * applies that value. Both switch branches do the same work, so mode does not change the result.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final KeyedAvatarView layout;
    public final boolean show;

    public AnimationEndListener(KeyedAvatarView layout, boolean show, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // Writing the exact endpoint settles the view fully shown or hidden even when the
                // animation is cancelled, since Android also calls onAnimationEnd after a cancel.
                float f = show ? 1.0F : 0.0F;
                KeyedAvatarView layout = this.layout;
                layout.visibilityProgress = f;
                layout.updateVisibility();
                break;
            default:
                f = show ? 1.0F : 0.0F;
                layout = this.layout;
                layout.visibilityProgress = f;
                layout.updateVisibility();
                break;
        }
    }
}
