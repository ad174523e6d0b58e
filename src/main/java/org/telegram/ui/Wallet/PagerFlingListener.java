/*
 * Snaps a vertically scrolling RecyclerView to its first or last item after a vertical gesture,
 * acting as both its fling listener and, through SnapScrollListener, a scroll listener.
 * onTouchEvent classifies each gesture into the shared touching, verticalDrag and snapPending
 * flags. onFling reads those flags and may start a PagerSnapScroller towards an end item.
 * snapToTarget uses findSnapView, which reads and clears snapPending, to smooth-scroll once both
 * lists are idle. attach must run before touch events arrive, because onTouchEvent reads the
 * recycler's context.
 */
package org.telegram.ui.Wallet;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.GlassListView;
import app.animation.listeners.VariantLayout;
import widgets.SnapScrollListener;

public final class PagerFlingListener extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public VariantLayout recycler;
    /**
     * Set by a vertical fling and consumed by findSnapView, so a gesture yields at most one settle
     * snap.
     */
    public boolean snapPending;
    /**
     * True from ACTION_DOWN until ACTION_UP; findSnapView returns nothing while it is set.
     */
    public boolean touching;
    /**
     * Recomputed on every move and up event from the distance travelled since the down event.
     */
    public boolean verticalDrag;
    public float downX;
    public float downY;
    public final TextProcessor host;
    public final SnapScrollListener scrollListener;
    /**
     * attach and reset remove this from the recycler's queued callbacks.
     */
    public final ValueProvider resetRunnable;

    public PagerFlingListener(TextProcessor view) {
        host = view;
        scrollListener = new SnapScrollListener(this);
        resetRunnable = new ValueProvider(this, 8);
    }

    @Override
    public final boolean onFling(int dx, int dy) {
        boolean verticalDrag = this.verticalDrag;
        if (verticalDrag) {
            if (verticalDrag) {
                snapPending = true;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && recyclerView.getAdapter() != null) {
                int minFlingVelocity = recyclerView.getMinFlingVelocity();
                if ((Math.abs(dy) > minFlingVelocity || Math.abs(dx) > minFlingVelocity)
                        && layoutManager instanceof s4.a0_2) {
                    PagerSnapScroller smoothScroller = new PagerSnapScroller(this, recyclerView.getContext());
                    int position = -1;
                    // A fast vertical fling jumps to the first or last page
                    if (recycler != null && this.verticalDrag && Math.abs(dy) >= AndroidUtilities.dp(600.0F)) {
                        TextProcessor pager = host;
                        if (pager.isSnapEnabled()) {
                            int direction = dy > 0 ? 1 : -1;
                            GlassListView innerList = pager.getInnerList();
                            // With dy = 2000 px/s downward, direction is 1 and the target is the
                            // last item. An upward fling targets item 0 only when the inner list
                            // is absent or already at its top, so the inner list scrolls back
                            // first.
                            if (recycler.canScrollVertically(direction)
                                    && (direction >= 0 || innerList == null || !innerList.canScrollVertically(-1))) {
                                position = direction > 0 ? layoutManager.getItemCount() - 1 : 0;
                            }
                        }
                    }
                    // Still -1 when the fling was too slow, snapping is off or the list cannot
                    // move that way, so the fling falls through to the default handling.
                    if (position != -1) {
                        smoothScroller.setTargetPosition(position);
                        layoutManager.startSmoothScroll(smoothScroller);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passing the same instance again only cancels the queued callback and reassigns the field.
     * Passing null detaches from the old list. A list that already has another fling listener
     * throws, and a newly attached list is snapped at once.
     */
    public final void attach(VariantLayout recycler) {
        View previous = this.recycler;
        if (previous != null) {
            previous.removeCallbacks(resetRunnable);
        }
        this.recycler = recycler;
        RecyclerView current = recyclerView;
        if (current != recycler) {
            SnapScrollListener listener = scrollListener;
            if (current != null) {
                current.removeOnScrollListener(listener);
                // recyclerView still refers to the old list here; it is reassigned just below.
                recyclerView.setOnFlingListener(null);
            }
            recyclerView = recycler;
            if (recycler != null) {
                if (recycler.getOnFlingListener() != null) {
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }
                recyclerView.addOnScrollListener(listener);
                recyclerView.setOnFlingListener(this);
                new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
                this.snapToTarget();
                return;
            }
        }
    }

    /**
     * Runs at ACTION_DOWN and ACTION_CANCEL so no flag from an earlier gesture leaks into the
     * next.
     */
    public final void reset() {
        touching = false;
        verticalDrag = false;
        snapPending = false;
        View view = recycler;
        if (view != null) {
            view.removeCallbacks(resetRunnable);
        }
    }

    /**
     * Yields a view only when the finger is up, the outer list is idle (scroll state 0), the inner
     * list is idle or absent, and a snap is pending. That pending flag is cleared even when
     * snapping turns out to be disabled.
     */
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!touching) {
            RecyclerView outer = recycler;
            if (outer != null && outer.getScrollState() == 0) {
                TextProcessor pager = host;
                RecyclerView inner = pager.getInnerList();
                if ((inner == null || inner.getScrollState() == 0) && snapPending) {
                    snapPending = false;
                    if (pager.isSnapEnabled()) {
                        // Of the two end items, it keeps the one whose decorated top lies nearer
                        // the top padding. With first at -300 and last at 150, |-300| > 150 picks
                        // last. If only one is laid out it is returned, and if neither is, the
                        // result is null.
                        View first = layoutManager.findViewByPosition(0);
                        View last = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                        if (first == null) {
                            return last;
                        }
                        // Pick the child whose top is closer to the snap line
                        if (last == null || Math.abs((new int[]{0, layoutManager.getDecoratedTop(first) - layoutManager.getPaddingTop()})[1])
                                < Math.abs((new int[]{0, layoutManager.getDecoratedTop(last) - layoutManager.getPaddingTop()})[1])) {
                            return first;
                        }
                        return last;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Action codes are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
     */
    public final void onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == 0) {
            this.reset();
            this.touching = true;
            this.downX = event.getX();
            this.downY = event.getY();
            return;
        }
        if (actionMasked == 3) {
            this.reset();
        } else if (actionMasked == 2 || actionMasked == 1) {
            float dX = Math.abs(event.getX() - this.downX);
            float dY = Math.abs(event.getY() - this.downY);
            // A drag counts as vertical when dY passes the touch slop and exceeds 1.5 times dX.
            // With slop 16, dX = 20 and dY = 40 give 40 > 16 and 40 > 30, so it is vertical, while
            // dY = 25 would not be.
            this.verticalDrag = dY > ViewConfiguration.get(this.recycler.getContext()).getScaledTouchSlop() && dY > dX * 1.5f;
            // A sideways or too-short drag cancels any snap an earlier fling requested.
            if (!this.verticalDrag)
                this.snapPending = false;
            if (actionMasked == 1)
                this.touching = false;
        }
    }

    /**
     * No-op when no list, layout manager or snap view exists, or when the chosen view is already
     * aligned.
     */
    public final void snapToTarget() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = this.findSnapView(layoutManager);
        if (snapView != null) {
            // Only the vertical offset is used. A top at 120 with padding 20 scrolls by (0, 100).
            int[] snapDistance = {0, layoutManager.getDecoratedTop(snapView) - layoutManager.getPaddingTop()};
            int distanceX = snapDistance[0];
            if (distanceX != 0 || snapDistance[1] != 0) {
                this.recyclerView.smoothScrollBy(distanceX, snapDistance[1], null);
            }
        }
    }
}
