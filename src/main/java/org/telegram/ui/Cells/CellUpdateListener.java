/*
 * Each frame copies the animator's value into the cell's transition progress and redraws the cell.
 */
package org.telegram.ui.Cells;

import android.animation.ValueAnimator;

import org.telegram.ui.ActionBar.ActionBarPreDrawListener;

/** Kind 8: a frame of a cell's layout transition started by an ActionBarPreDrawListener (mode 1). */
public final class CellUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public CellUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cell sits two wrappers deep: the listener's target is a ViewRef whose target is the
        // ChatCellView. Any other shape throws ClassCastException.
        ChatCellView cell = (ChatCellView) ((refs.ViewRef) ((ActionBarPreDrawListener) target).target).target;
        // The animated value must be a Float for this cast.
        cell.getTransitionParams().transitionProgress = (float) animation.getAnimatedValue();
        cell.invalidate();
    }
}
