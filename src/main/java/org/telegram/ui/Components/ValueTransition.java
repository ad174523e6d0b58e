package org.telegram.ui.Components;

import android.animation.TimeInterpolator;

/**
 * {@link AnimatedValue} as the transfer card reads it: {@link #update} moves it and returns the
 * value now, which it also keeps in {@link #value}, with {@link #animating} while it moves.
 */
public class ValueTransition extends AnimatedValue {
    public float value;
    public boolean animating;

    public ValueTransition(float initial, Runnable invalidate, long delay, long duration, TimeInterpolator interpolator) {
        super(invalidate, duration, interpolator, delay);
        nextScaled(true, initial);
        value = initial;
    }

    public ValueTransition(Runnable invalidate, long duration, TimeInterpolator interpolator, long delay) {
        super(invalidate, duration, interpolator, delay);
    }

    /** Sets the target (force jumps to it) and returns the value now. */
    public float update(boolean force, float target) {
        value = nextScaled(force, target);
        animating = i;
        return value;
    }
}
