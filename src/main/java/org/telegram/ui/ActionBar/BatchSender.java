package org.telegram.ui.ActionBar;

import android.animation.TimeInterpolator;

import org.telegram.ui.Components.CubicBezierInterpolator;

/** Shared animation settings of the action bar's parts. */
public final class BatchSender {
    /** The easing that panels move with by default. */
    public static final TimeInterpolator defaultEasing = CubicBezierInterpolator.DEFAULT;

    private BatchSender() {
    }
}
