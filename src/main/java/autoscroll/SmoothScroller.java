package autoscroll;

import support.ListContainer;

/**
 * Scrolls a list by itself while a drag holds near its top or bottom edge: each frame
 * (DispatchRunnable kind 6) it moves by the ramp of scrollerState, until the ramp ends or
 * shouldAnimate says no. The list's own touch handling is cancelled once when it starts.
 */
public class SmoothScroller {
    public final ListContainer targetView;
    public final ListContainer listView;
    public final ScrollerState scrollerState = new ScrollerState();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public SmoothScroller(ListContainer list) {
        this.targetView = list;
        this.listView = list;
    }

    /** Whether the list can still move the way the ramp goes. */
    public boolean shouldAnimate() {
        float velocity = scrollerState.velocityY;
        return velocity != 0 && listView.canScrollList(velocity > 0 ? 1 : -1);
    }
}
