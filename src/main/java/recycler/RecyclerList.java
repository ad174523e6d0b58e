package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A list laid out by a recycler.LayoutHelper, whose rows can be dragged to new places (EdgeScroller). */
public class RecyclerList extends RecyclerView {
    public RecyclerList(Context context) {
        super(context);
        setLayoutManager(new LayoutHelper(context));
    }

    @Override
    public LayoutHelper getLayoutManager() {
        return (LayoutHelper) super.getLayoutManager();
    }
}
