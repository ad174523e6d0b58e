package tracking;

import app.cyrimex.PageItem;

/** Remembers which row a block view shows last, and runs the view's update for each bind. */
public final class BlockTracker {
    public long lastId;
    public int lastPosition;

    public void track(PageItem item, Runnable update) {
        lastId = item != null ? item.id : Long.MIN_VALUE;
        update.run();
    }
}
