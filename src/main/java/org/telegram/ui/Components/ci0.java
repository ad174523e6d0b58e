package org.telegram.ui.Components;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks3.OffsetSmoothScroller;

/**
 * Scrolls a list to a row, at once or smoothly: b is the direction (0 up, 1 down), i hears each
 * scroll the helper makes, h the start and end of a smooth one.
 */
public class ci0 {
    /** Told after the helper moved the list. */
    public interface ScrollListener {
        void onScroll();
    }

    /** Told when a smooth scroll starts and when it has ended. */
    public interface AnimationCallback {
        void onStartAnimation();

        void onEndAnimation();
    }

    public final RecyclerView list;
    public final LinearLayoutManager layoutManager;
    public int b;
    public ScrollListener i;
    public AnimationCallback h;

    public ci0(RecyclerView list, LinearLayoutManager layoutManager) {
        this.list = list;
        this.layoutManager = layoutManager;
    }

    /** Scrolls so that the row at position lies offset px from the top (d). */
    public void d(int position, int offset, boolean animated, boolean keepDirection) {
        if (!animated) {
            layoutManager.scrollToPositionWithOffset(position, offset);
            if (i != null) {
                i.onScroll();
            }
            return;
        }
        if (h != null) {
            h.onStartAnimation();
        }
        OffsetSmoothScroller scroller = new OffsetSmoothScroller(0, list.getContext(), list);
        scroller.offset = offset;
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (i != null) {
                    i.onScroll();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    if (h != null) {
                        h.onEndAnimation();
                    }
                }
            }
        });
    }
}
