/*
 * Keeps the three constructors of AnimatedValue and passes each one's arguments straight to super,
 * so a p5 animates exactly like its parent. The two aliases forward to the parent and add no state
 * of their own.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.view.View;

/** {@link AnimatedValue} under the short name that some callers use: d nextValue, e nextScaled. */
public class p5 extends AnimatedValue {
    public p5(float initial, View parentView, long delay, long duration, TimeInterpolator interpolator) {
        super(initial, parentView, delay, duration, interpolator);
    }

    public p5(View parentView, long duration, TimeInterpolator interpolator) {
        super(parentView, duration, interpolator);
    }

    /**
     * Here the delay comes last, while in the first constructor it comes before the duration, so
     * argument order matters when switching between them.
     */
    public p5(Runnable invalidate, long duration, TimeInterpolator interpolator, long delay) {
        super(invalidate, duration, interpolator, delay);
    }

    public float d(boolean on) {
        return nextValue(on);
    }

    public float e(boolean force, float mustBe) {
        return nextScaled(force, mustBe);
    }
}
