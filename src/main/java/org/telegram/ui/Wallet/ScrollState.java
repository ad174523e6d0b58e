package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The root of a wallet list screen. Before each frame (PreDrawHandler mode 1, while attached) the
 * screen's footer shows only while the list is at its end, and the row it follows is checked
 * against what was seen last (anchorView, where it was and how high).
 */
public final class ScrollState extends FrameLayout {
    public final Screen screen;
    public View anchorView;
    public float anchorY;
    public int anchorHeight;
    public final PreDrawHandler preDraw = new PreDrawHandler(1, this);

    public ScrollState(Context context, Screen screen) {
        super(context);
        this.screen = screen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDraw);
        super.onDetachedFromWindow();
    }

    /** A list screen with a footer and one followed row (position). */
    public abstract static class Screen {
        public View footer;
        public ListView listView;
        /** Whether the footer may show once the list is at its end, and whether it shows. */
        public boolean atBottomEnabled;
        public boolean footerShown;
        public int position;

        /** The followed row moved or changed size: what hangs on it is placed again. */
        public abstract void refreshPosition();
    }

    /** The screen's list; viewFinder finds the shown view of an adapter position. */
    public static class ListView extends RecyclerView {
        public final ViewFinder viewFinder = new ViewFinder(this);

        public ListView(Context context) {
            super(context);
        }
    }

    public static final class ViewFinder {
        public final RecyclerView list;

        public ViewFinder(RecyclerView list) {
            this.list = list;
        }

        /** The view now showing the row at position, or null when it is off screen. */
        public View findView(int position) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }
    }
}
