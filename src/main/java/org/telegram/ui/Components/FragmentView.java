package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** {@link w31} under the readable name that some callers use; its adapter is a {@link ListAdapter}. */
public class FragmentView extends w31 {
    public final ListAdapter adapter;
    /** The adapter and the (linear) layout manager under the names the wallet home reads them by. */
    public final ListAdapter contentAdapter;
    public androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    /** Whether the list may be pulled down to refresh; a screen turns it off where nothing reloads. */
    public final RefreshState refreshLayout = new RefreshState();

    public class RefreshState {
        public boolean enabled = true;
        public boolean refreshing;

        /** Marks the list as refreshing (or done); a refresh builds the rows again from the fill callback. */
        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
            updateRows(true);
        }
    }

    /** Where the child row lies in the window (with inWindow), else within this list. */
    public android.graphics.Rect getAnchorRect(android.view.View child, boolean inWindow) {
        int[] at = new int[2];
        if (inWindow) {
            child.getLocationInWindow(at);
        } else {
            at[0] = child.getLeft();
            at[1] = child.getTop();
        }
        return new android.graphics.Rect(at[0], at[1], at[0] + child.getWidth(), at[1] + child.getHeight());
    }

    public FragmentView(BaseFragment fragment, w00 fillItems, b10 onClick, c10 onLongClick) {
        super(fragment, fillItems, onClick, onLongClick);
        adapter = (ListAdapter) f3;
        contentAdapter = adapter;
        layoutManager = (androidx.recyclerview.widget.LinearLayoutManager) getLayoutManager();
    }

    public FragmentView(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, b10 onClick, c10 onLongClick, ThemeResourceProvider resourcesProvider) {
        super(context, currentAccount, classGuid, dialog, fillItems, onClick, onLongClick, resourcesProvider);
        adapter = (ListAdapter) f3;
        contentAdapter = adapter;
        layoutManager = (androidx.recyclerview.widget.LinearLayoutManager) getLayoutManager();
    }

    @Override
    protected r31 createAdapter(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, ThemeResourceProvider resourcesProvider) {
        return new ListAdapter(this, context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
    }

    /** Lays the rows out in one vertical column. */
    public void setupLayout() {
        layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    /** Shows the row at position at the top. */
    public void scrollTo(int position) {
        scrollToPosition(position);
    }

    /** Rebuilds the rows from the fill callback, animating the changes when asked. */
    public void updateRows(boolean animated) {
        f3.O(animated);
    }

    /** Shows the rows in rounded sections, with room around them. */
    public void setSections() {
        t1(org.telegram.messenger.AndroidUtilities.dp(16), org.telegram.messenger.AndroidUtilities.dp(8), false);
        setSectionsDrawBackground(true);
    }

    /** Fills the rows again. */
    public void refresh() {
        s1();
    }

    /** Drag reordering (ListItemTouchCallback 7): on, in all four directions, and by long press. */
    public boolean canReorder;
    public boolean allowsMove;
    public boolean longPressEnabled = true;
    /** The sections' layout: type 0 lays rows out side by side, so they move sideways. */
    public final SectionInfo sectionInfo = new SectionInfo();
    /** Whether the list draws the dragged row itself, raised, rather than the touch helper moving it. */
    public boolean draggable;
    /** The row being dragged, and whether the order changed during the drag. */
    public androidx.recyclerview.widget.RecyclerView.ViewHolder draggedHolder;
    public boolean reorderChanged;

    public static class SectionInfo {
        public int type = 1;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** A row was picked up: it is raised over the others. */
    public void onItemDragged(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationZ(org.telegram.messenger.AndroidUtilities.dp(4));
    }

    /** A frame of the held row: the list keeps it drawn over the others. */
    public void onItemDragStarted(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        holder.itemView.bringToFront();
        invalidate();
    }

    /** Rows moved during the drag; the new order is told when it ends. */
    public void notifyReorder() {
        reorderChanged = true;
    }

    /** The drag ended: the row is put down, the list takes touches again, and a changed section's order is told. */
    public void clearDragged() {
        if (draggedHolder != null) {
            draggedHolder.itemView.setTranslationZ(0);
        }
        setScrollingEnabled(true);
        setTouchEnabled(true);
        int section = draggedHolder != null ? adapter.getSectionIndex(draggedHolder.getAdapterPosition()) : -1;
        if (reorderChanged && adapter.selector != null && section >= 0) {
            adapter.selector.onReordered(section, adapter.getSectionRows(section));
        }
        reorderChanged = false;
    }

    /** The drag was given up: the row goes back to its look. */
    public void onReorderCanceled(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationZ(0);
        setScrollingEnabled(true);
        setTouchEnabled(true);
    }

}
