/*
 * Forwards each short name except m to the matching ViewLayoutUtils method, with the same
 * arguments in the same order, and returns its result unchanged. m does its own work on the
 * animator it is given.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.Components.BulletinFactory;

/** The short name of {@link ViewLayoutUtils}, with its short method names. */
public final class c_2 extends ViewLayoutUtils {
    /**
     * The private constructor means only the static methods are used.
     */
    private c_2() {
    }

    /**
     * v passes straight to computeClampedRatio.
     */
    public static float v(float value, float offset, float divisor, float min) {
        return computeClampedRatio(value, offset, divisor, min);
    }

    public static ImageView f(Context context, int drawableRes) {
        return createImageView(context, drawableRes);
    }

    public static TextView g(LinearLayout layout, TextView view, LinearLayout.LayoutParams params, Context context) {
        return addViewAndCreateTextView(layout, view, params, context);
    }

    public static int d(TextView view, int unit, float size, int gravity, float dp) {
        return configureTextView(view, unit, size, gravity, dp);
    }

    public static void p(String key, int stringId, StringBuilder builder, String suffix) {
        appendLocalizedString(key, stringId, builder, suffix);
    }

    public static void q(String key, int stringId, BulletinFactory factory) {
        sendLocalizedText(key, stringId, factory);
    }

    /**
     * h returns the v2_2 that createAndInitialize builds for the mode, activity, provider and
     * flag.
     */
    public static v2_2 h(int mode, Activity activity, ThemeResourceProvider provider, boolean enabled) {
        return createAndInitialize(mode, activity, provider, enabled);
    }

    /** Starts the animation with the given interpolator and duration (ms). */
    public static void m(ViewPropertyAnimator animator, TimeInterpolator interpolator, long duration) {
        // setInterpolator and setDuration return the same animator, so one chain configures it
        // before start.
        animator.setInterpolator(interpolator).setDuration(duration).start();
    }
}
