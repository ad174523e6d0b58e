package s4;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A RecyclerView linear layout manager under its short name: orientation and reversed order. */
public class a0_2 extends LinearLayoutManager {
    public a0_2(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }
}
