package animation;

import android.animation.TimeInterpolator;

/** An on/off state whose value runs from 0 (off) to 1 (on) when the state changes. */
public class TransitionAnimator extends AnimationState {
    public boolean state;

    public TransitionAnimator(int id, AnimationListener listener, TimeInterpolator interpolator, long duration, boolean initial) {
        super(id, listener, interpolator, duration);
        state = initial;
        value = initial ? 1f : 0f;
    }

    /** Sets the state; the value follows, animated or at once. */
    public void setValue(boolean state, boolean animated) {
        if (this.state == state && (animated || value == (state ? 1f : 0f))) {
            return;
        }
        this.state = state;
        if (animated) {
            animateTo(state ? 1f : 0f);
        } else {
            setValue(state ? 1f : 0f);
        }
    }

    /** Sets the state (the name the camera overlay calls it by). */
    public void animate(boolean state, boolean animated) {
        setValue(state, animated);
    }
}
