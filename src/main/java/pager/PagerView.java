package pager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.Components.ViewPagerAdapter;

/**
 * Pages side by side, one shown at a time, made by a ViewPagerAdapter; a new position slides in
 * from its side. viewPages holds the page shown and, while one slides in, the one coming.
 * scrollState: 0 idle, 1 dragging, 2 settling; settle snaps a scrolled pager to the nearest page
 * (DispatchRunnable kind 19). kind names the host (8: a wallet sheet).
 */
public class PagerView extends FrameLayout {
    public final int kind;
    public final Object host;
    public ViewPagerAdapter adapter;
    public final View[] viewPages = new View[2];
    private final SparseArray<View> pagesByType = new SparseArray<>();
    public int scrollState;
    public int currentPosition;
    public boolean swipeEnabled = true;
    public boolean touchEnabled = true;

    public PagerView(Context context) {
        this(0, context, null);
    }

    public PagerView(int kind, Context context, Object host) {
        super(context);
        this.kind = kind;
        this.host = host;
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pagesByType.clear();
        viewPages[0] = viewPages[1] = null;
        if (adapter.getItemCount() > 0) {
            currentPosition = Math.max(0, Math.min(currentPosition, adapter.getItemCount() - 1));
            viewPages[0] = pageAt(currentPosition);
            viewPages[0].setTranslationX(0);
            viewPages[0].setVisibility(VISIBLE);
        }
    }

    private View pageAt(int position) {
        int type = adapter.getItemViewType(position);
        View view = pagesByType.get(type);
        if (view == null) {
            view = adapter.createView(type);
            pagesByType.put(type, view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        adapter.bindView(view, position, type);
        return view;
    }

    public View[] getViewPages() {
        return viewPages;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Slides to position: the page there comes in from its side and the shown one goes out the other. */
    public void setCurrentPosition(int position) {
        if (adapter == null || position == currentPosition || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        int width = Math.max(1, getWidth());
        int direction = position > currentPosition ? 1 : -1;
        View outgoing = viewPages[0];
        View incoming = pageAt(position);
        viewPages[1] = incoming;
        currentPosition = position;
        incoming.setVisibility(VISIBLE);
        incoming.setTranslationX(direction * width);
        setScrollState(2);
        incoming.animate().translationX(0).setDuration(250).withEndAction(() -> {
            viewPages[0] = incoming;
            viewPages[1] = null;
            if (outgoing != null && outgoing != incoming) {
                outgoing.setVisibility(GONE);
            }
            setScrollState(0);
        }).start();
        if (outgoing != null && outgoing != incoming) {
            outgoing.animate().translationX(-direction * width).setDuration(250).start();
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /** Snaps to the page nearest the current scroll. */
    public void settle() {
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        currentPosition = Math.max(0, Math.round(getScrollX() / (float) width));
        scrollTo(currentPosition * width, 0);
    }
}
