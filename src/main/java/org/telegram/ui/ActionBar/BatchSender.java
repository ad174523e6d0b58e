package org.telegram.ui.ActionBar;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

import org.telegram.ui.Components.CubicBezierInterpolator;

/**
 * Shared animation settings of the action bar's parts, and the animator that moves a screen with
 * the keyboard: when the target view's height changes (ActionBarPreDrawListener mode 0), the views
 * from the target up to the parent view slide from their old place to the new one
 * (fromTranslation to toTranslation), while the parent keeps the larger height (setTargetHeight).
 */
public class BatchSender {
    /** The easing that panels move with by default. */
    public static final TimeInterpolator defaultEasing = CubicBezierInterpolator.DEFAULT;

    public final View parentView;
    public final View containerView;
    public final View targetView;
    public final ArrayList<View> animatedViews = new ArrayList<>();
    public final AnimationHelper animationHelper = new AnimationHelper(animatedViews);
    public ValueAnimator heightAnimator;
    /** The heights seen last (-1: none yet). */
    public int lastHeight = -1;
    public int lastContainerHeight;
    public int lastExtraHeight;
    /** The height the parent keeps while the animation runs (-1: its own). */
    public int targetHeight = -1;
    public float fromTranslation;
    public float toTranslation;
    public boolean enabled = true;
    public boolean animationsEnabled = true;
    public boolean animationStarted;
    public boolean waitingForLayout;
    public boolean skipNextAnimation;
    public boolean delayedStart;
    public boolean shrinking;
    public boolean expanding;
    /** Starts the animation later, when its start was deferred (delayedStart). */
    public final Runnable startRunnable = () -> {
        if (heightAnimator != null) {
            heightAnimator.start();
        }
    };

    public BatchSender(View parentView, View containerView, View targetView) {
        this.parentView = parentView;
        this.containerView = containerView;
        this.targetView = targetView;
    }

    /** The height below the target that is not the keyboard's (a panel); none by default. */
    public int getExtraHeight() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTargetHeight(int height) {
        targetHeight = height;
    }

    /** Told when a height change starts to animate (shrinking: the keyboard came up). */
    public void onHeightChanged(int height, boolean shrinking) {
    }

    /** Moves the views that follow the target by offset at progress (0 to 1). */
    public void applyTranslation(float offset, float progress, boolean shrinking) {
        for (View view : animatedViews) {
            if (view != targetView && view != parentView) {
                view.setTranslationY(-offset * progress);
            }
        }
    }

    /** A frame of the animation: the target moves between its old and new place. */
    public void onAnimationFrame(float progress) {
        float translation = fromTranslation + (toTranslation - fromTranslation) * progress;
        if (!(this instanceof layouts.StaticBatchSender)) {
            targetView.setTranslationY(translation);
        }
        applyTranslation(-translation, 1f, shrinking);
    }

    /** The animation ended: the views are back in place and the parent takes its own height. */
    public void onAnimationEnd() {
        heightAnimator = null;
        animationStarted = false;
        animationHelper.finish();
        if (!(this instanceof layouts.StaticBatchSender)) {
            targetView.setTranslationY(0f);
            setTargetHeight(-1);
        }
        applyTranslation(0f, 1f, shrinking);
        if (parentView != null) {
            parentView.requestLayout();
        }
    }

    /** Draws the moving views in hardware layers while the animation runs. */
    public static class AnimationHelper {
        public final ArrayList<View> views;

        public AnimationHelper(ArrayList<View> views) {
            this.views = views;
        }

        public void prepare() {
            for (View view : views) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        public void finish() {
            for (View view : views) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
