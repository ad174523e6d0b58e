package recycler;

import android.graphics.Rect;
import android.view.View;

import org.telegram.ui.Wallet.DispatchRunnable;

/**
 * A row being dragged in a RecyclerList: where it started (selectedStartX/Y) and how far it was
 * moved (dX, dY). While it is held past an edge the list scrolls (scrollRunnable, DispatchRunnable
 * kind 7), and the row takes the place of the one under it (moveIfNecessary).
 */
public class EdgeScroller {
    public final RecyclerList recyclerView;
    public final OverScroller callback;
    public ViewHolder selected;
    public float selectedStartX;
    public float selectedStartY;
    public float dX;
    public float dY;
    public long dragScrollStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    public final Runnable scrollRunnable = new DispatchRunnable(this, 7);

    public EdgeScroller(RecyclerList recyclerView, OverScroller callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /** The row's centre now lies over another row: the two trade places, if the callback lets them. */
    public void moveIfNecessary(ViewHolder holder) {
        View view = holder.itemView;
        float x = selectedStartX + dX + view.getWidth() / 2F;
        float y = selectedStartY + dY + view.getHeight() / 2F;
        View under = recyclerView.findChildViewUnder(x, y);
        if (under == null || under == view) {
            return;
        }
        Object target = recyclerView.getChildViewHolder(under);
        if (target instanceof ViewHolder) {
            callback.onMove(recyclerView, holder, (ViewHolder) target);
        }
    }
}
