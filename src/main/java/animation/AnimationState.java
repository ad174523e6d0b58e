package animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** A float value animated between 0 and 1 (or any two values), reporting each frame to its listener. */
public class AnimationState {
    public final int id;
    public final AnimationListener listener;
    public TimeInterpolator interpolator;
    public long duration;
    public float value;
    private ValueAnimator running;

    public AnimationState(int id, AnimationListener listener, TimeInterpolator interpolator, long duration) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    /** Jumps to the value at once, stopping a running animation. */
    public void setValue(float value) {
        cancel();
        update(value, 1f);
    }

    /** Animates from the current value to the target. */
    public void animateTo(float target) {
        cancel();
        if (value == target) {
            return;
        }
        final float from = value;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            update(from + (target - from) * t, a.getAnimatedFraction());
        });
        running = animator;
        animator.start();
    }

    public void cancel() {
        if (running != null) {
            ValueAnimator animator = running;
            running = null;
            animator.cancel();
        }
    }

    private void update(float newValue, float fraction) {
        value = newValue;
        if (listener != null) {
            listener.onAnimationUpdate(id, newValue, fraction, this);
        }
    }
}
