package org.telegram.ui.Components;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import s4.d1_2;

/**
 * The adapter of a {@link RecyclerListView} under its short name. An adapter may give its rows by
 * the short names instead: b the item count, x creates a holder, t binds it, D whether a row can
 * be tapped, f tells the list that everything changed.
 */
public abstract class zi0 extends RecyclerView.Adapter<ii0> {
    public boolean D(d1_2 holder) {
        return true;
    }

    public int b() {
        return 0;
    }

    public d1_2 x(ViewGroup parent, int viewType) {
        return null;
    }

    public void t(d1_2 holder, int position) {
    }

    @Override
    public int getItemCount() {
        return b();
    }

    @Override
    public ii0 onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ii0) x(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ii0 holder, int position) {
        t(holder, position);
    }

    /** Tells the list that every row changed. */
    public final void f() {
        notifyDataSetChanged();
    }
}
