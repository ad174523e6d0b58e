package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A short pulse of a view (a swell and back over 600 ms): {@link #getValue} is the swell now, times
 * the amount asked for; the view is redrawn while it runs, and listener runs at its end.
 */
public class PulseHelper {
    public final View view;
    public Runnable listener;
    private ValueAnimator animator;
    private float progress;

    public PulseHelper(View view) {
        this.view = view;
    }

    public void pulse() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600L);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 0f;
                animator = null;
                view.invalidate();
                if (listener != null) {
                    listener.run();
                }
            }
        });
        animator.start();
    }

    /** The swell now (0 at rest, 1 at its height) times amount. */
    public float getValue(float amount) {
        return (float) Math.sin(Math.PI * progress) * amount;
    }
}
