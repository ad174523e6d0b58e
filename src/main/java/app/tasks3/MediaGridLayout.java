package app.tasks3;

import android.util.SparseIntArray;

/**
 * A grid layout manager that gives each media item its own span width; a null item is a header
 * that takes the whole row. B1 works the spans out again before they are read from R.
 */
public class MediaGridLayout extends s4.r_2 {
    /** What the grid shows: adapter.getItem(position) is null for a header. */
    public static class Owner {
        public ItemSource adapter;
    }

    public interface ItemSource {
        Object getItem(int position);

        int getItemCount();
    }

    public final Owner owner;
    public final SparseIntArray R = new SparseIntArray();

    public MediaGridLayout(Owner owner, int spanCount) {
        super(spanCount);
        this.owner = owner;
    }

    /** Splits each run of items between headers over the rows, one span each, the last item of a row taking the rest. */
    public void B1() {
        R.clear();
        int count = owner.adapter.getItemCount();
        int column = 0;
        for (int i = 0; i < count; i++) {
            if (owner.adapter.getItem(i) == null) {
                column = 0;
                continue;
            }
            boolean rowEnds = column == J - 1 || i + 1 >= count || owner.adapter.getItem(i + 1) == null;
            R.put(i, rowEnds ? J - column : 1);
            column = rowEnds ? 0 : column + 1;
        }
    }
}
