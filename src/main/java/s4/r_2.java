package s4;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical grid layout manager under its short names: J the span count, O the span size lookup
 * (taken over at the next layout), y1 sets the span count, m finds the view at a position, L0 the
 * first visible position, w0 starts a smooth scroll.
 */
public class r_2 extends GridLayoutManager {
    public int J;
    public GridLayoutManager.SpanSizeLookup O;

    public r_2(int spanCount) {
        super(null, spanCount);
        J = spanCount;
    }

    public final void y1(int spanCount) {
        setSpanCount(spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        J = getSpanCount();
    }

    public final View m(int position) {
        return findViewByPosition(position);
    }

    public final int L0() {
        return findFirstVisibleItemPosition();
    }

    public final void w0(RecyclerView.SmoothScroller scroller) {
        startSmoothScroll(scroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (O != null && getSpanSizeLookup() != O) {
            setSpanSizeLookup(O);
        }
        super.onLayoutChildren(recycler, state);
    }
}
