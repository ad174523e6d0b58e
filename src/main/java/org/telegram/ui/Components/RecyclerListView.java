package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The app's list: a RecyclerView that reports taps and long presses on its rows. */
public class RecyclerListView extends RecyclerView {
    /** Told of a tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Told of a long press on a row; answers whether it handled it. */
    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public final ThemeResourceProvider resourcesProvider;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Adds a scroll listener (short name). */
    public void j(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Whether the row at the position reacts to taps. */
    protected boolean isClickable(int position) {
        return true;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setOnClickListener(v -> {
            int position = getChildAdapterPosition(v);
            if (onItemClickListener != null && position != NO_POSITION && isClickable(position)) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        child.setOnLongClickListener(v -> {
            int position = getChildAdapterPosition(v);
            return onItemLongClickListener != null && position != NO_POSITION && isClickable(position)
                    && onItemLongClickListener.onItemClick(v, position);
        });
    }
}
