package app.animators;

import android.animation.ValueAnimator;

/** An animation update listener; tag picks what it does with the value (16: only keeps it). */
public final class TaggedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int tag;
    public float value;

    public TaggedUpdateListener(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object animated = animation.getAnimatedValue();
        if (animated instanceof Float) {
            value = (Float) animated;
        }
    }
}
