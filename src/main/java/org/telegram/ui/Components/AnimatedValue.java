package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.os.SystemClock;
import android.view.View;

/**
 * A float that moves toward its target over a set time, read at each frame: {@link #nextScaled}
 * sets the target and returns the value now, and the parent is redrawn while it moves. {@link #i}
 * (the name its callers use) is set while it moves.
 */
public class AnimatedValue {
    private final View parentView;
    private final Runnable invalidate;
    private final long delay, duration;
    private final TimeInterpolator interpolator;
    private float value, startValue, target;
    private long startTime;
    private boolean firstSet = true;
    /** Whether a move is in progress. */
    public boolean i;

    public AnimatedValue(float initial, View parentView, long delay, long duration, TimeInterpolator interpolator) {
        this.parentView = parentView;
        this.invalidate = null;
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
        value = target = initial;
        firstSet = false;
    }

    public AnimatedValue(View parentView, long duration, TimeInterpolator interpolator) {
        this.parentView = parentView;
        this.invalidate = null;
        this.delay = 0;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public AnimatedValue(Runnable invalidate, long duration, TimeInterpolator interpolator, long delay) {
        this.parentView = null;
        this.invalidate = invalidate;
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public AnimatedValue(Runnable invalidate, long duration, TimeInterpolator interpolator) {
        this(invalidate, duration, interpolator, 0);
    }

    /** Sets the target (1 or 0) and returns the value now. */
    public float nextValue(boolean on) {
        return nextScaled(false, on ? 1f : 0f);
    }

    public float animateTo(boolean on) {
        return nextValue(on);
    }

    /** Sets the target and returns the value now, as {@link #nextScaled}. */
    public float animateTo(boolean force, float mustBe) {
        return nextScaled(force, mustBe);
    }

    /** Moves to value: over the set time when animated, else at once. */
    public void setValue(float value, boolean animated) {
        nextScaled(!animated, value);
    }

    public void setTarget(boolean on) {
        nextValue(on);
    }

    /** Sets the target and returns the value now; {@code force} (or the first set) jumps to it. */
    public float nextScaled(boolean force, float mustBe) {
        long now = SystemClock.elapsedRealtime();
        if (force || firstSet || duration <= 0) {
            value = startValue = target = mustBe;
            i = false;
            firstSet = false;
            return value;
        }
        if (mustBe != target) {
            startValue = value;
            target = mustBe;
            startTime = now;
            i = true;
        }
        if (i) {
            float t = (now - startTime - delay) / (float) duration;
            if (t >= 1f) {
                value = target;
                i = false;
            } else {
                t = Math.max(0f, t);
                float k = interpolator != null ? interpolator.getInterpolation(t) : t;
                value = startValue + (target - startValue) * k;
                invalidateParent();
            }
        }
        return value;
    }

    public float get() {
        return value;
    }

    private void invalidateParent() {
        if (parentView != null) {
            parentView.invalidate();
        }
        if (invalidate != null) {
            invalidate.run();
        }
    }
}
