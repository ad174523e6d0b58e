package floating;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import org.telegram.messenger.AndroidUtilities;

/**
 * A panel that floats over the screen and is dragged about: let go, it springs to the nearer
 * side, kept on the screen; a long press (longPressTask) is not a tap.
 */
public class FloatingPanel {
    /** The panel's size, for keeping it on the screen. */
    public static int panelWidth;
    public static int panelHeight;
    public final View view;
    public final LongPressTask longPressTask = new LongPressTask(this);
    public boolean touching;
    public boolean moving;
    public boolean longPressed;
    public final Axis xAnimation;
    public final Axis yAnimation;

    public FloatingPanel(View view) {
        this.view = view;
        xAnimation = new Axis(view, DynamicAnimation.TRANSLATION_X);
        yAnimation = new Axis(view, DynamicAnimation.TRANSLATION_Y);
    }

    /** Redraws what the panel floats over, so that its shade follows it. */
    public void invalidate() {
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).invalidate();
        }
    }

    /** x kept between the screen's side margins. */
    public static float clampX(DisplayMetrics metrics, float x) {
        float margin = AndroidUtilities.dp(16);
        return Math.max(margin, Math.min(metrics.widthPixels - panelWidth - margin, x));
    }

    public static float clampY(DisplayMetrics metrics, float y) {
        float margin = AndroidUtilities.dp(16) + AndroidUtilities.statusBarHeight;
        return Math.max(margin, Math.min(metrics.heightPixels - panelHeight - AndroidUtilities.dp(16), y));
    }

    /** The spring that takes the panel along one axis to spring.finalPosition. */
    public static class Axis {
        public final Force spring = new Force();
        public final SpringAnimation animation;

        public Axis(View view, DynamicAnimation.ViewProperty property) {
            animation = new SpringAnimation(view, property);
            animation.setSpring(new SpringForce().setStiffness(SpringForce.STIFFNESS_LOW)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY));
        }

        public void start() {
            animation.animateToFinalPosition((float) spring.finalPosition);
        }
    }

    public static class Force {
        public double finalPosition;
    }
}
