/*
 * A button whose background and text colors blend between two theme color pairs as colorAnimator's
 * value moves from 0 to 1. As the value rises, elevation falls to none. onAnimationUpdate applies
 * the blend, elevation and shadow colors on every animation frame. updateColors reapplies the same
 * blend after a theme change, but only once a frame has run. The outline follows the background so
 * the shadow matches its shape.
 */
package ui.stickers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;

import app.tasks3.ActionButton;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.mq;

import android.view.ViewOutlineProvider;

/**
 * An elevated view whose colors and shadow follow the theme
 */
public final class ElevatedColorView extends ActionButton implements AnimationListener {

    /**
     * Drives the blend between the two color sets
     */
    public final TransitionAnimator colorAnimator;
    public final ThemeResourceProvider resourcesProvider;

    /**
     * Set on the first animation frame and never cleared; until then updateColors leaves the
     * colors chosen by the super class untouched.
     */
    public boolean colorsAnimated;

    public ElevatedColorView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider, true);
        // Passing this registers the view as the listener, so onAnimationUpdate runs for every
        // change of the animator.
        colorAnimator = new TransitionAnimator(0, this, mq.h, 320, true);


        this.resourcesProvider = resourcesProvider;

        setup();
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
    }

    @Override
    public void onAnimationUpdate(final int id, final float factor, final float fraction, AnimationState state) {
        colorsAnimated = true;
        // Dark mode comes from the provider when one is given, otherwise from the global theme; it
        // only selects the shadow colors below.
        final boolean dark = resourcesProvider != null ? resourcesProvider.a() : Theme.I.q();
        float alpha = colorAnimator.value;

        // Elevation scales with 1 - value: value 0 gives the full L(1f) amount, 0.5 half of it,
        // and 1 none.
        setElevation(AndroidUtilities.L(1f) * (1f - alpha));
        // Value 0 yields exactly the d6 background and q7 text colors, value 1 exactly Ci and Gi,
        // with linear ARGB blends between.
        setColor(ColorUtils.blendARGB(resolveColor(Theme.d6), resolveColor(Theme.Ci), alpha));
        setTextColor(ColorUtils.blendARGB(resolveColor(Theme.q7), resolveColor(Theme.Gi), alpha));

        // The outline shadow color setters exist only from API 28; older versions keep the default
        // shadow.
        if (Build.VERSION.SDK_INT >= 28) {

            if (dark) {
                // In dark themes the shadow is a faint white (alpha 0x20); light themes use a
                // stronger black (alpha 0x60).
                setOutlineAmbientShadowColor(0x20FFFFFF);
                setOutlineSpotShadowColor(0x20FFFFFF);
            } else {
                setOutlineAmbientShadowColor(0x60000000);
                setOutlineSpotShadowColor(0x60000000);
            }
        }
    }

    /**
     * With no provider, colors come from Theme.x0 with a null first argument.
     */
    public int resolveColor(final int colorKey) {
        return resourcesProvider != null
                ? resourcesProvider.h(colorKey)
                : Theme.x0(null, colorKey, false);
    }

    @Override
    public void updateColors() {
        super.updateColors();

        // may be called from the super constructor before the animator exists
        if (colorAnimator != null && colorsAnimated) {
            try {
                final float alpha = colorAnimator.value;
                // Recomputing the blend at the current value keeps a theme change consistent with
                // the last frame, whether the animation is running or finished.
                final int backgroundColor = ColorUtils.blendARGB(resolveColor(Theme.d6), resolveColor(Theme.Ci), alpha);
                final Drawable background = getBackground();

                if (background instanceof ShapeDrawable) {
                    // The paint is written and invalidated only when its color differs;
                    // backgrounds that are not a ShapeDrawable keep their color.
                    if (((ShapeDrawable) background).getPaint().getColor() != backgroundColor) {
                        ((ShapeDrawable) background).getPaint().setColor(backgroundColor);
                        background.invalidateSelf();
                    }
                }

                setTextColor(ColorUtils.blendARGB(resolveColor(Theme.q7), resolveColor(Theme.Gi), alpha));
            } catch (Exception e) {
                // Errors are logged rather than thrown, so a failed recolor does not abort the
                // caller's theme update.
                FileLog.g(e);
            }
        }
    }
}
