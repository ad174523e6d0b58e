/*
 * Stand-in for an on/off animator under the app's shrunk name: a(value, animated) moves its
 * progress (the slider state's a) towards 1 or 0 and hands each step to its listener's g0.
 */
package pd;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public class a_2 extends c_2 {
    public final int id;
    public final b_2 listener;
    public final TimeInterpolator interpolator;
    public final long duration;
    public boolean value;
    private ValueAnimator animator;

    public a_2(int id, b_2 listener, TimeInterpolator interpolator, long duration, boolean value) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
        this.value = value;
        this.a = value ? 1f : 0f;
    }

    public void a(boolean value, boolean animated) {
        if (this.value == value) {
            return;
        }
        this.value = value;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float to = value ? 1f : 0f;
        if (!animated) {
            step(to);
            return;
        }
        animator = ValueAnimator.ofFloat(this.a, to);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> step((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void step(float progress) {
        float from = this.a;
        this.a = progress;
        this.b = from;
        listener.g0(id, progress, from, this);
    }
}
