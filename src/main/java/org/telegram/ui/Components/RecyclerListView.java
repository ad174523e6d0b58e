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
    /** The short-named tap listeners (the one with the touch point is asked only without the other). */
    public mi0 T0;
    public ni0 U0;
    /** The short-named long-press listeners, asked in the same way. */
    public oi0 V0;
    public pi0 W0;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /** Scrolls smoothly to the row at position. */
    public void scrollToItem(int position) {
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }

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

    /** A long-press listener given by its short-name interface (kept in V0). */
    public void setOnItemLongClickListener(oi0 listener) {
        V0 = listener;
    }

    /** The pressed row's highlight (short names): its drawable, its bounds, and a transform applied before drawing it. */
    public android.graphics.drawable.Drawable B1;
    public final android.graphics.Rect E1 = new android.graphics.Rect();
    public java.util.function.Consumer<android.graphics.Canvas> m2;

    /** Whether item changes animate (W1, off while an adapter is swapped), and the pending scroll offset (X1). */
    public boolean W1 = true;
    public int X1;

    /** The kind of row highlight, and its colour (0: none). */
    public int selectorType;
    public int selectorDrawableColor;
    /** Whether the list is attached to a window. */
    public boolean G;

    public void setSelectorType(int type) {
        selectorType = type;
    }

    public void setSelectorDrawableColor(int color) {
        selectorDrawableColor = color;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        G = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        G = false;
        super.onDetachedFromWindow();
    }

    /** Adds a scroll listener (short name). */
    public void j(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Whether the row at the position reacts to taps. */
    protected boolean isClickable(int position) {
        return true;
    }

    /** Where the last press went down, in this list. */
    public float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether a press at y may pick the row there; any, unless a subclass keeps part of the list out. */
    public boolean E0(float y) {
        return true;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setOnClickListener(v -> {
            int position = getChildAdapterPosition(v);
            if (position == NO_POSITION || !isClickable(position) || !E0(lastTouchY)) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            } else if (T0 != null) {
                T0.g(position, v);
            } else if (U0 != null) {
                U0.f_4(0f, 0f, position, v);
            }
        });
        child.setOnLongClickListener(v -> {
            int position = getChildAdapterPosition(v);
            if (position == NO_POSITION || !isClickable(position) || !E0(lastTouchY)) {
                return false;
            }
            if (onItemLongClickListener != null) {
                return onItemLongClickListener.onItemClick(v, position);
            }
            return V0 != null ? V0.g(position, v) : W0 != null && W0.f(0f, 0f, position, v);
        });
    }
}
