package ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** One ripple: it grows from its centre to its radius, then runs onEnd. */
public class Ripple {
    public static final long DURATION = 400L;

    public Runnable onEnd;
    public float x;
    public float y;
    public float radius;
    public float progress;
    public ValueAnimator animator;

    /** Starts growing from (x, y) to radius; reverse shrinks it instead. */
    public void start(float x, float y, float radius, boolean reverse) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        if (animator != null) {
            animator.cancel();
        }
        animator = reverse ? ValueAnimator.ofFloat(1.0f, 0.0f) : ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> progress = (float) a.getAnimatedValue());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }
}
