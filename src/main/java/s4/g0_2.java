package s4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter under its short names: b the item count, c the item id, d the view type,
 * x creates a holder, t binds it, y sees it recycled, f tells the list that everything changed.
 */
public abstract class g0_2 extends RecyclerView.Adapter<d1_2> {
    public abstract int b();

    public long c(int position) {
        return -1;
    }

    public int d(int position) {
        return 0;
    }

    public abstract d1_2 x(ViewGroup parent, int viewType);

    public abstract void t(d1_2 holder, int position);

    public void y(d1_2 holder) {
    }

    /** Tells the list that the row at position changed. */
    public final void g(int position) {
        notifyItemChanged(position);
    }

    public final void f() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return b();
    }

    @Override
    public final long getItemId(int position) {
        return c(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return d(position);
    }

    @Override
    public final d1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        d1_2 holder = x(parent, viewType);
        holder.f = viewType;
        return holder;
    }

    @Override
    public final void onBindViewHolder(d1_2 holder, int position) {
        holder.f = holder.getItemViewType();
        t(holder, position);
    }

    @Override
    public final void onViewRecycled(d1_2 holder) {
        y(holder);
    }
}
