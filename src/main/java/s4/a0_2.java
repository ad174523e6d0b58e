package s4;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A RecyclerView linear layout manager under its short name: orientation and reversed order. */
public class a0_2 extends LinearLayoutManager {
    public a0_2(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }

    /** A vertical list in the usual order. */
    public a0_2() {
        this(1, false);
    }

    /** Scrolls so the row at position lies offset px from the top. */
    public void i1(int position, int offset, boolean animated) {
        scrollToPositionWithOffset(position, offset);
    }

    /** Scrolls so the row at position lies offset px from the top, at once. */
    public void h1(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }
}
