/*
 * Smooth scroller for a fling of the wallet home's pager. Once the target view is laid out,
 * onTargetFound scrolls it to the layout's top padding with a decelerating curve.
 * calculateSpeedPerPixel sets how slowly that scroll runs.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** The smooth scroll of a fling of the wallet home's pager: it ends with the target page's top at the list's top. */
public final class PagerSnapScroller extends LinearSmoothScroller {
    public final PagerFlingListener owner;

    public PagerSnapScroller(PagerFlingListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (owner.recyclerView == null || layoutManager == null) {
            return;
        }
        // Distance from the target's decorated top to the top padding. For example, a top of 300
        // px with 20 px of padding gives 280 px of downward scroll; a target above the padding
        // gives a negative value.
        int dy = layoutManager.getDecoratedTop(targetView) - layoutManager.getPaddingTop();
        int time = calculateTimeForDeceleration(Math.abs(dy));
        // A zero distance takes zero time, so no update is made and the scroller is not moved.
        if (time > 0) {
            action.update(0, dy, time, mDecelerateInterpolator);
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Works out to 100 ms for each inch of scroll on the screen's density.
        return 100f / displayMetrics.densityDpi;
    }
}
