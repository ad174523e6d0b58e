package org.telegram.ui.Components;

import android.animation.ValueAnimator;

/**
 * Expands and collapses an ActionBarExpandView: expandProgress runs from 0 (collapsed) to 1
 * (expanded), animated by expandAnimator.
 */
public class ActionBarExpandAnimator {
    public final ActionBarExpandView expandView;
    public ValueAnimator expandAnimator;
    public float expandProgress;

    public ActionBarExpandAnimator(ActionBarExpandView expandView) {
        this.expandView = expandView;
    }

    /** Sets the progress (animated: a running animation sets it frame by frame) and lays the view out again. */
    public void updateExpandProgress(boolean animated, float progress) {
        if (!animated && expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator = null;
        }
        expandProgress = progress;
        expandView.requestLayout();
    }
}
