package recycler;

import org.telegram.messenger.AndroidUtilities;

/** What a row drag (EdgeScroller) asks of its list: whether a row may move to another's place, and how fast to scroll at an edge. */
public abstract class OverScroller {
    /** Moves the dragged row to target's place; true when it moved. */
    public abstract boolean onMove(RecyclerList list, ViewHolder dragged, ViewHolder target);

    /**
     * How far to scroll this frame, for a row of viewSize px that is outOfBounds px past the edge
     * (its sign the way to go), msSinceStart into the edge scroll: faster the further out and the
     * longer it lasts, at most 20dp a frame, and at least 1 px.
     */
    public int interpolateScroll(int viewSize, int outOfBounds, long msSinceStart) {
        int direction = Integer.signum(outOfBounds);
        float outRatio = Math.min(1F, Math.abs(outOfBounds) / (float) Math.max(1, viewSize));
        float timeRatio = Math.min(1F, msSinceStart / 1500F);
        int value = (int) (direction * AndroidUtilities.dp(20) * outRatio * (0.2F + 0.8F * timeRatio * timeRatio));
        return value == 0 ? direction : value;
    }
}
