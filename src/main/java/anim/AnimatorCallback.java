package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Components.CardFlipView;

/** Kind 10: a camera flip of a CardFlipView ended; only the flip of the given generation counts. */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final Object target;
    public final int generation;
    public final int kind;

    public AnimatorCallback(Object target, int generation, int kind) {
        this.target = target;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 10) {
            CardFlipView view = (CardFlipView) target;
            if (view.flipGeneration == generation) {
                view.flipAnimator = null;
                view.flipEnded = true;
                view.contentView.setRotationY(0f);
                view.updateState();
            }
        }
    }
}
