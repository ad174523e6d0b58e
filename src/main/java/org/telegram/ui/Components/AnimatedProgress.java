package org.telegram.ui.Components;

import android.os.SystemClock;
import android.view.View;

/**
 * A 0..1 value that moves toward the asked target over duration ms, after delay ms, with the
 * easing; the view is redrawn while it moves.
 */
public class AnimatedProgress {
    public final View view;
    public final long delay;
    public final long duration;
    public final android.view.animation.Interpolator easing;
    private float value;
    private float from;
    private float target;
    private long startedAt;

    public AnimatedProgress(View view, long delay, long duration, android.view.animation.Interpolator easing) {
        this.view = view;
        this.delay = delay;
        this.duration = duration;
        this.easing = easing;
    }

    /** The value now, on its way to 1 when on, else to 0. */
    public float progressFor(boolean on) {
        float newTarget = on ? 1f : 0f;
        long now = SystemClock.elapsedRealtime();
        if (newTarget != target) {
            from = value;
            target = newTarget;
            startedAt = now + delay;
        }
        if (value != target) {
            float t = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (now - startedAt) / (float) duration));
            value = from + (target - from) * (easing != null ? easing.getInterpolation(t) : t);
            if (t >= 1f) {
                value = target;
            } else if (view != null) {
                view.invalidate();
            }
        }
        return value;
    }
}
