/*
 * Passes each frame's animated value to BatchSender.onAnimationFrame as a float; target must be a
 * BatchSender and the animator must yield Float values, or the casts throw.
 */
package widgets;

import android.animation.ValueAnimator;

import org.telegram.ui.ActionBar.BatchSender;

/** Kind 13: a frame of a keyboard animation (BatchSender). */
public final class TaskUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public TaskUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((BatchSender) target).onAnimationFrame((float) animation.getAnimatedValue());
    }
}
