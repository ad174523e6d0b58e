package o1;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * A spring animation of a float under its short names: m the spring it runs with, f the smallest
 * change that shows, b adds an update listener, a an end listener, h starts it.
 */
public class i_2 {
    public final SpringAnimation animation;
    public j_2 m;

    public i_2(gb.a_2 value) {
        animation = new SpringAnimation(new FloatValueHolder(value.value));
    }

    public void f(float minimumVisibleChange) {
        animation.setMinimumVisibleChange(minimumVisibleChange);
    }

    public void b(DynamicAnimation.OnAnimationUpdateListener listener) {
        animation.addUpdateListener(listener);
    }

    public void a(DynamicAnimation.OnAnimationEndListener listener) {
        animation.addEndListener(listener);
    }

    /** The velocity the spring starts with (set before h). */
    public float a;

    public void h() {
        if (m != null) {
            animation.setSpring(m.force);
        }
        if (a != 0) {
            animation.setStartVelocity(a);
        }
        animation.start();
    }

    /** Cancels the spring where it is. */
    public void d() {
        animation.cancel();
    }

    /** Springs on toward a new end value. */
    public void c(float finalPosition) {
        if (animation.getSpring() == null && m != null) {
            animation.setSpring(m.force);
        }
        animation.animateToFinalPosition(finalPosition);
    }
}
