/*
 * Forwards both the end and the cancellation of an animation to the owning controller's
 * onAnimationFinished, so the controller hears about it whichever way the animation stops. At
 * start it runs AndroidUtilities.prepareForAnimation on the content view, but only when a loader
 * was supplied.
 */
package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.BotAttachView;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final AnimationController owner;

    public final BotAttachView loader;

    public final AnimatedContent view;

    public AnimatorEndListener(AnimationController owner, BotAttachView loader, AnimatedContent view) {
        this.owner = owner;
        this.loader = loader;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.owner.onAnimationFinished();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.onAnimationFinished();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.loader != null) {
            AndroidUtilities.prepareForAnimation(view);
        }
    }
}
