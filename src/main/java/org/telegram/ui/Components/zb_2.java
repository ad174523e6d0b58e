package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.view.View;

/** Shrinks a view a little while it is pressed and lets it spring back when released. */
public class zb_2 {
    private final View view;
    private float progress;
    private boolean pressed;
    private ValueAnimator animator;

    public zb_2(View view) {
        this.view = view;
    }

    /** Sets the pressed state (c). */
    public void c(boolean pressed) {
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, pressed ? 1f : 0f);
        animator.setDuration(pressed ? 60 : 200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (view != null) {
                view.invalidate();
            }
        });
        animator.start();
    }

    /** The scale to draw at (a): 1 when released, 1 - diff when fully pressed. */
    public float a(float diff) {
        return 1f - diff * progress;
    }
}
