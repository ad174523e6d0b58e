/*
 * Animates value from where it is now to a target. Each step writes value and then tells the
 * listener, and onEnd fires only for the animator that is current.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** A value animated towards a target over a duration; its listener is told each step and the end. */
public final class AnimationState {
    /** Told each step's value and when the animation ends. */
    public interface Listener {
        void onUpdate(float value);

        void onEnd();
    }

    public final int kind;
    public final Listener listener;
    public final TimeInterpolator interpolator;
    public final long duration;
    public float value;
    public boolean running;
    private ValueAnimator animator;

    public AnimationState(int kind, Listener listener, TimeInterpolator interpolator, long duration) {
        this.kind = kind;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void cancel() {
        if (animator != null) {
            // The field is cleared before cancel(). Android calls onAnimationEnd on cancel, and
            // that callback then sees animator != next and skips onEnd.
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
        running = false;
    }

    public void animateTo(float target) {
        cancel();
        // Starts from the current value, so retargeting mid-animation continues smoothly. For
        // example, 0.4 to 1 instead of jumping back to 0.
        ValueAnimator next = ValueAnimator.ofFloat(value, target);
        next.setDuration(duration);
        next.setInterpolator(interpolator);
        next.addUpdateListener(a -> {
            value = (float) a.getAnimatedValue();
            listener.onUpdate(value);
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Only the latest animator may clear the state or report the end. A replaced one
                // ends silently.
                if (animator == next) {
                    animator = null;
                    running = false;
                    listener.onEnd();
                }
            }
        });
        animator = next;
        running = true;
        next.start();
    }
}
