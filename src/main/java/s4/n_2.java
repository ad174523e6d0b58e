package s4;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** A list diff under its short names: c(callback, detectMoves) computes it, c(adapter) hands its updates to an adapter. */
public final class n_2 {
    public final DiffUtil.DiffResult result;

    private n_2(DiffUtil.DiffResult result) {
        this.result = result;
    }

    public static n_2 c(DiffUtil.Callback callback, boolean detectMoves) {
        return new n_2(DiffUtil.calculateDiff(callback, detectMoves));
    }

    public void c(RecyclerView.Adapter adapter) {
        result.dispatchUpdatesTo(adapter);
    }
}
