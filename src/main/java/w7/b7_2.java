/*
 * Gives a view a state list animator. It scales the view to 90% on both axes while pressed and
 * back to full size otherwise, each change over 120 ms.
 */
package w7;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

/** Gives a button the press feedback: it shrinks a little while pressed and springs back. */
public final class b7_2 {
    private b7_2() {
    }

    public static void a(View view) {
        StateListAnimator animator = new StateListAnimator();
        animator.addState(new int[] {android.R.attr.state_pressed}, scaleTo(view, 0.9f));
        // The empty state set matches every state, so it must be added after the pressed entry,
        // which is matched first.
        animator.addState(new int[0], scaleTo(view, 1.0f));
        view.setStateListAnimator(animator);
    }

    private static AnimatorSet scaleTo(View view, float scale) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale), ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        set.setDuration(120L);
        return set;
    }
}
