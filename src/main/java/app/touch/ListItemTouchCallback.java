/*
 * Routes drag-to-reorder callbacks for several different lists through one class, picking both the
 * host type and the behavior from the integer kind given at construction. Each branch casts host
 * to its own type, so a kind must be paired with the matching host object. getMovementFlags
 * decides whether a row may be dragged, onMove updates the host's data and notifies the adapter,
 * onSelectedChanged prepares a row when a gesture starts and commits or schedules the order when
 * the state returns to 0, and clearView undoes the row's visual changes afterwards. Some kinds set
 * a changed flag in onMove that the release step checks, so the new order is applied once per
 * gesture instead of on every step.
 */
package app.touch;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cyrimex.TintableBackground;
import previewbase.PreviewDrawable;
import app.preview.PreviewDrawableCache;
import app.ui.callbacks.ChannelDataSource;
import app.ui.callbacks.DataSource;
import app.ui.callbacks.RequestCallback;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenterHolder;
import org.telegram.messenger.ReorderItem;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ChannelInfo;
import org.telegram.ui.ChannelUsernamesFragment;
import org.telegram.ui.ChannelUsernamesView;
import org.telegram.ui.MovableItemView;
import org.telegram.ui.ReorderOptions;
import org.telegram.ui.ReorderableFragment;
import org.telegram.ui.SortableController;
import org.telegram.ui.UsernamesFragment;
import org.telegram.ui.UsernamesList;
import org.telegram.ui.Components.DelayedTask;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListPanel;
import org.telegram.ui.Components.PinnedListController;
import org.telegram.ui.Components.ReorderController;
import org.telegram.ui.Components.ReorderableList;
import org.telegram.ui.Components.SelectableListView;
import org.telegram.ui.Components.SelectableValue;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.SelectionHost;
import org.telegram.ui.Components.SelectionListener;
import org.telegram.ui.Components.SortableSection;
import org.zenlygram.android.R;

import s4.OverScroller;
import s4.ViewHolder;

/**
 * Every overridden method switches on kind; in methods that use host, a host of the wrong type for
 * that kind throws a ClassCastException on first use.
 */
public final class ListItemTouchCallback extends OverScroller {
    // Selects which list (and which type of host) this callback serves.
    public final int kind;
    /**
     * Owner of the list data; its type depends on kind, for example ScrollableList for 0,
     * PinnedListController for 5, FragmentView for 7, and ReorderOptions for 9 and the default
     * branches.
     */
    public final Object host;

    /**
     * Stores both values without checking that o has the type that kind expects.
     */
    public ListItemTouchCallback(Object o, int i) {
        kind = i;
        host = o;
    }

    /**
     * Every branch calls super.clearView, then reverses what onSelectedChanged applied to the row
     * for that kind.
     */
    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        switch (kind) {
            case 0, 2, 5, 6, 9 -> {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setPressed(false);
            }
            case 1, 3 -> {
                super.clearView(recyclerView, viewHolder);
                View view = viewHolder.itemView;
                view.setPressed(false);
                // Removes the dragging tag that onSelectedChanged sets for state 2, so the view
                // does not keep the marker into later binds.
                view.setTag(R.id.dragging, null);
            }
            case 4 -> {
                super.clearView(recyclerView, viewHolder);
                View view = viewHolder.itemView;
                view.setPressed(false);
                // Clears the view background; for kind 4, onSelectedChanged hands this view to
                // ThemeHelper.applyColor when a gesture starts.
                view.setBackground(null);
            }
            case 7 -> {
                FragmentView fragmentView = (FragmentView) host;
                super.clearView(recyclerView, viewHolder);
                View view = viewHolder.itemView;
                view.setPressed(false);
                // Turns off the highlight that onSelectedChanged sets, and invalidates only when
                // it was on, so an untouched background is not redrawn.
                if (view.getBackground() instanceof TintableBackground) {
                    TintableBackground background = (TintableBackground) view.getBackground();
                    if (background.highlighted) {
                        background.highlighted = false;
                        background.invalidateSelf();
                    }
                }
                // The reorder is treated as canceled and the row is animated back to scale 1 over
                // 200 ms only while the fragment is still draggable.
                if (fragmentView.isDraggable()) {
                    fragmentView.onReorderCanceled(viewHolder);
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200L).setInterpolator(Easing.STANDARD).start();
                }
            }
            // Kind 8 and any other value get only the base cleanup, so their pressed state is left
            // as it is.
            default -> super.clearView(recyclerView, viewHolder);
        }
    }

    private void onDragFinished(ViewHolder viewHolder) {
    }

    @Override
    public final void onDragEnded(ViewHolder viewHolder) {
        switch (kind) {
        }
    }

    /**
     * Every branch passes 0 as the second argument. The first is a bit mask: 0 when the row may
     * not move, otherwise 3 (low two bits), 12 (next two bits) or 15 (all four), depending on
     * kind.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        switch (kind) {
            case 0 -> {
                ScrollableList scrollableList = (ScrollableList) host;
                // A row is draggable only if reordering is on in the options and call accepts its
                // adapter position. The list's item animator is installed here, and
                // onSelectedChanged removes it on release by setting null.
                if (scrollableList.config.options.reorderable && scrollableList.call.isValid(viewHolder.getAdapterPosition())) {
                    scrollableList.listView.setItemAnimator(scrollableList.itemAnimator);
                    return makeMovementFlags(15, 0);
                }
                return makeMovementFlags(0, 0);
            }
            case 1 -> {
                // Only view type 4 rows whose MovableItemView reports movable can be dragged; the
                // cast assumes every type 4 row holds a MovableItemView.
                return (viewHolder.itemViewType == 4 && ((MovableItemView) viewHolder.itemView).movable) ? makeMovementFlags(3, 0) : makeMovementFlags(0, 0);
            }
            case 2 -> {
                // Same rule as kind 1, but for view type 1 rows.
                return (viewHolder.itemViewType == 1 && ((MovableItemView) viewHolder.itemView).movable) ? makeMovementFlags(3, 0) : makeMovementFlags(0, 0);
            }
            case 3 -> {
                // Every view type 0 row may move; any other row gets a literal 0.
                return viewHolder.itemViewType == 0 ? makeMovementFlags(3, 0) : 0;
            }
            case 4 -> {
                // Only view type 5 rows may move.
                return viewHolder.itemViewType == 5 ? makeMovementFlags(3, 0) : makeMovementFlags(0, 0);
            }
            case 5 -> {
                PinnedListController pinnedListController = (PinnedListController) host;
                // The half-open range of adapter positions from rangeStart to rangeEnd marks the
                // draggable rows; with rangeStart 2 and rangeEnd 5, positions 2, 3 and 4 move and
                // 5 does not.
                return viewHolder.getAdapterPosition() >= pinnedListController.rangeStart && viewHolder.getAdapterPosition() < pinnedListController.rangeEnd ? makeMovementFlags(3, 0) : makeMovementFlags(0, 0);
            }
            case 6 -> {
                int flags = makeMovementFlags(0, 0);
                ReorderableList reorderableList = (ReorderableList) host;
                ReorderController reorderController = reorderableList.reorder;
                // Dragging is refused while the RecyclerView is bound to the controller's own
                // adapter. Otherwise it is allowed only for an enabled item, and getItemForHolder
                // returns null for positions outside items, which also blocks the drag.
                if (reorderController.enabled && recyclerView.getAdapter() != reorderController.adapter) {
                    ReorderItem itemForHolder = getItemForHolder(viewHolder);
                    if (itemForHolder != null && itemForHolder.enabled) {
                        flags = makeMovementFlags(3, 0);
                    }
                }
                return flags;
            }
            case 7 -> {
                FragmentView fragmentView = (FragmentView) host;
                ListAdapter listAdapter = fragmentView.adapter;
                // Rows outside any section (index below 0) cannot move. For reorderable rows,
                // allowsMove yields 15; otherwise the mask is 12 when sectionInfo.type is 0 and 3
                // for any other type.
                return (fragmentView.canReorder && listAdapter.getSectionIndex(viewHolder.getAdapterPosition()) >= 0) ? makeMovementFlags(fragmentView.sectionInfo.type == 0 ? fragmentView.allowsMove ? 15 : 12 : fragmentView.allowsMove ? 15 : 3, 0) : makeMovementFlags(0, 0);
            }
            case 8 -> {
                SelectableListView selectableListView = (SelectableListView) host;
                // Selectable rows get mask 12, unlike the 3 used by most other kinds.
                return ((SelectionAdapter) selectableListView.source).isSelectable(viewHolder.getAdapterPosition()) ? makeMovementFlags(12, 0) : makeMovementFlags(0, 0);
            }
            default -> {
                // Default kinds, 9 included: view type 5 rows at positions that isMovablePosition
                // accepts.
                return (viewHolder.itemViewType == 5 && isMovablePosition(viewHolder.getAdapterPosition())) ? makeMovementFlags(3, 0) : makeMovementFlags(0, 0);
            }
        }
    }

    /**
     * Kinds 0, 5, 7 and 9 decide here; every other kind, including 6 and 8, falls back to the base
     * class.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        switch (kind) {
            case 0 -> {
                return ((ScrollableList) host).config.options.reorderable;
            }
            case 9 -> {
                return true;
            }
            case 7 -> {
                FragmentView fragmentView = (FragmentView) host;
                // Both canReorder and longPressEnabled must be set.
                return fragmentView.canReorder && fragmentView.longPressEnabled;
            }
            case 5 -> {
                return ((PinnedListController) host).dragState.isDragEnabled();
            }
            default -> {
            }
        }
        return super.isLongPressDragEnabled();
    }

    /**
     * Casts host to ReorderOptions, so it only works for kinds that pass that type. Without a
     * limit every index moves. With one, the index minus offset must reach minIndex; for example,
     * offset 2 and minIndex 1 reject position 2 (relative 0) and accept position 3.
     */
    public boolean isMovablePosition(int index) {
        ReorderOptions options = (ReorderOptions) host;
        if (!options.limited) {
            return true;
        }
        return index - options.offset >= options.minIndex;
    }

    /**
     * Called on each step as the dragged row passes over a target. Branches update the host's data
     * before notifying the adapter; most return true after moving and false when they refuse the
     * step.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2) {
        switch (kind) {
            case 0 -> {
                Call call = ((ScrollableList) host).call;
                // Both positions must be valid for call; an invalid one refuses the step.
                if (!call.isValid(viewHolder.getAdapterPosition()) || !call.isValid(viewHolder2.getAdapterPosition())) {
                    return false;
                }
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = viewHolder2.getAdapterPosition();
                ArrayList arrayList = call.originalOrder;
                DataSource dataSource2 = call.dataSource;
                // If either position falls outside items, nothing changes but true is still
                // returned.
                if (dataSource2 != null && (adapterPosition >= 0 && adapterPosition < dataSource2.items.size()) && (adapterPosition2 >= 0 && adapterPosition2 < call.dataSource.items.size())) {
                    ArrayList order;
                    // The current order is rebuilt as message ids: from each item for a
                    // ChannelDataSource, or as a new list copied from ids otherwise, so editing
                    // order does not alter dataSource.ids directly.
                    if (dataSource2 instanceof ChannelDataSource) {
                        ArrayList arrayList2 = new ArrayList();
                        for (int i3 = 0; i3 < dataSource2.items.size(); i3++) {
                            arrayList2.add(Integer.valueOf(((MessageObject) dataSource2.items.get(i3)).getId()));
                        }
                        order = arrayList2;
                    } else {
                        order = new ArrayList(dataSource2.ids);
                    }
                    // The first move of a gesture snapshots the order into originalOrder;
                    // onSelectedChanged compares against it on release and then clears
                    // orderChanged.
                    if (!call.orderChanged) {
                        arrayList.clear();
                        arrayList.addAll(order);
                        call.orderChanged = true;
                    }
                    MessageObject messageObject = (MessageObject) dataSource2.items.get(adapterPosition);
                    MessageObject messageObject2 = (MessageObject) dataSource2.items.get(adapterPosition2);
                    // The dragged id is removed and reinserted at the target index, kept within 0
                    // and the list size. For example, ids [10,11,12] moving position 0 to 2 become
                    // [11,12] and then [11,12,10].
                    order.remove(Integer.valueOf(messageObject.getId()));
                    order.add(Utilities.clamp(adapterPosition2, order.size(), 0), Integer.valueOf(messageObject.getId()));
                    // Applied with false on every step, while onSelectedChanged calls setOrder
                    // with true once on release, and only when the order differs.
                    dataSource2.setOrder(order, false);
                    call.notifyItemMoved(adapterPosition, adapterPosition2);
                }
                return true;
            }
            case 1 -> {
                // Source and target must share a view type, and a MovableItemView target must be
                // movable; otherwise the step is refused.
                if (viewHolder.itemViewType != viewHolder2.itemViewType || ((viewHolder2.itemView instanceof MovableItemView) && !((MovableItemView) viewHolder2.itemView).movable)) {
                    return false;
                }
                UsernamesFragment usernamesFragment = ((UsernamesList) host).fragment;
                int adapterPosition3 = viewHolder.getAdapterPosition();
                int adapterPosition4 = viewHolder2.getAdapterPosition();
                // Username rows begin at adapter position 4, so subtracting 4 gives the list
                // index; position 6 is usernames[2].
                int i4 = adapterPosition3 - 4;
                int i5 = adapterPosition4 - 4;
                UsernamesList usernamesList = usernamesFragment.list;
                ArrayList arrayList3 = usernamesList.usernames;
                // Positions past the list leave the data untouched but still return true.
                if (i4 >= arrayList3.size() || i5 >= arrayList3.size()) {
                    return true;
                }
                if (adapterPosition3 != adapterPosition4) {
                    usernamesList.changed = true;
                }
                // Swaps the two entries in place, then tells the fragment the row moved.
                TLRPC.TL_username tL_username = (TLRPC.TL_username) arrayList3.get(i4);
                arrayList3.set(i4, (TLRPC.TL_username) arrayList3.get(i5));
                arrayList3.set(i5, tL_username);
                usernamesFragment.notifyItemMoved(adapterPosition3, adapterPosition4);
                boolean z = true;
                // When either position is the last username row (size + 3), both rows are also
                // re-bound with payload 3; with 3 usernames, that row is position 6.
                if (adapterPosition3 != arrayList3.size() + 3 && adapterPosition4 != arrayList3.size() + 3) {
                    z = false;
                }
                if (z) {
                    usernamesFragment.notifyItemChanged(adapterPosition3, 3);
                    usernamesFragment.notifyItemChanged(adapterPosition4, 3);
                }
                return true;
            }
            case 2 -> {
                if (viewHolder.itemViewType != viewHolder2.itemViewType || ((viewHolder2.itemView instanceof MovableItemView) && !((MovableItemView) viewHolder2.itemView).movable)) {
                    return false;
                }
                ChannelUsernamesFragment channelUsernamesFragment = ((ChannelUsernamesView) host).fragment;
                int adapterPosition5 = viewHolder.getAdapterPosition();
                int adapterPosition6 = viewHolder2.getAdapterPosition();
                // Offset 1 here: position p maps to usernames[p - 1].
                int i6 = adapterPosition5 - 1;
                int i7 = adapterPosition6 - 1;
                ChannelUsernamesView channelUsernamesView = channelUsernamesFragment.view;
                ChannelInfo channelInfo = channelUsernamesView.channelInfo;
                ArrayList arrayList4 = channelInfo.usernames;
                // Out-of-range positions change nothing and still return true.
                if (i6 >= channelInfo.usernames.size() || i7 >= arrayList4.size()) {
                    return true;
                }
                if (adapterPosition5 != adapterPosition6) {
                    channelUsernamesView.usernamesChanged = true;
                }
                TLRPC.TL_username tL_username2 = (TLRPC.TL_username) arrayList4.get(i6);
                arrayList4.set(i6, (TLRPC.TL_username) arrayList4.get(i7));
                arrayList4.set(i7, tL_username2);
                channelUsernamesFragment.notifyItemMoved(adapterPosition5, adapterPosition6);
                boolean z2 = true;
                // With offset 1, the last username row sits at position size, so the check uses
                // size rather than size + 3; 3 usernames put it at position 3.
                if (adapterPosition5 != arrayList4.size() && adapterPosition6 != arrayList4.size()) {
                    z2 = false;
                }
                if (z2) {
                    channelUsernamesFragment.notifyItemChanged(adapterPosition5, 3);
                    channelUsernamesFragment.notifyItemChanged(adapterPosition6, 3);
                }
                return true;
            }
            case 3 -> {
                int adapterPosition7 = viewHolder.getAdapterPosition();
                int adapterPosition8 = viewHolder2.getAdapterPosition();
                ListPanel listPanel = (ListPanel) host;
                // With a header at position 0, the header can be neither source nor target, and
                // both positions shift down by 1 before moveItem.
                if (listPanel.hasHeader) {
                    if (adapterPosition7 <= 0 || adapterPosition8 <= 0) {
                        return false;
                    }
                    listPanel.order.moveItem(adapterPosition7 - 1, adapterPosition8 - 1);
                } else {
                    listPanel.order.moveItem(adapterPosition7, adapterPosition8);
                }
                // displayedItems is refilled from order.items after every step, so the adapter
                // reads the new order.
                listPanel.displayedItems.clear();
                listPanel.displayedItems.addAll(listPanel.order.items);
                listPanel.adapter.notifyItemMoved(adapterPosition7, adapterPosition8);
                return true;
            }
            case 4 -> {
                // Rows of different view types cannot trade places.
                if (viewHolder.itemViewType != viewHolder2.itemViewType) {
                    return false;
                }
                SortableController sortableController = ((SortableSection) host).controller;
                int adapterPosition9 = viewHolder.getAdapterPosition();
                int adapterPosition10 = viewHolder2.getAdapterPosition();
                SortableSection sortableSection = (SortableSection) sortableController.host;
                int i8 = sortableSection.offset;
                PreviewDrawableCache previewDrawableCache = sortableSection.previews;
                // Positions minus the section offset must fall in [0, count); outside that range
                // nothing is swapped, yet true is returned.
                int i9 = adapterPosition9 - i8;
                int i10 = adapterPosition10 - i8;
                if (i9 >= 0 && i10 >= 0) {
                    int i11 = sortableSection.count;
                    if (i9 < i11 && i10 < i11) {
                        // The preview, title and flag at both indices are swapped together so the
                        // three parallel stores stay aligned. The first preview is read through
                        // get before the cache entries are overwritten.
                        PreviewDrawable previewDrawable = previewDrawableCache.get(i9);
                        SparseArray sparseArray = previewDrawableCache.cache;
                        sparseArray.put(i9, previewDrawableCache.get(i10));
                        sparseArray.put(i10, previewDrawable);
                        CharSequence[] charSequenceArr = sortableSection.titles;
                        CharSequence charSequence = charSequenceArr[i9];
                        charSequenceArr[i9] = charSequenceArr[i10];
                        charSequenceArr[i10] = charSequence;
                        boolean[] zArr = sortableSection.flags;
                        boolean z3 = zArr[i9];
                        zArr[i9] = zArr[i10];
                        zArr[i10] = z3;
                        sortableController.notifyItemMoved(adapterPosition9, adapterPosition10);
                    }
                }
                return true;
            }
            case 5 -> {
                // A swap happens only for a target inside [rangeStart, rangeEnd); the source is
                // assumed to be inside already, because getMovementFlags lets only those rows
                // drag.
                int adapterPosition11 = viewHolder2.getAdapterPosition();
                PinnedListController pinnedListController = (PinnedListController) host;
                ArrayList arrayList5 = pinnedListController.items;
                if (adapterPosition11 >= pinnedListController.rangeStart && viewHolder2.getAdapterPosition() < pinnedListController.rangeEnd) {
                    int adapterPosition12 = viewHolder.getAdapterPosition();
                    int adapterPosition13 = viewHolder2.getAdapterPosition();
                    int i12 = pinnedListController.rangeStart;
                    // Indices relative to rangeStart address items.
                    int i13 = adapterPosition12 - i12;
                    int i14 = adapterPosition13 - i12;
                    arrayList5.indexOf(i13);
                    arrayList5.get(adapterPosition12 - pinnedListController.rangeStart);
                    MessageObject messageObject3 = (MessageObject) arrayList5.get(i13);
                    MessageObject messageObject4 = (MessageObject) arrayList5.get(i14);
                    arrayList5.set(i13, messageObject4);
                    arrayList5.set(i14, messageObject3);
                    // The same two messages are swapped in the account's shared messages list, but
                    // only when both are found there; refresh runs either way.
                    NotificationCenterHolder instance = NotificationCenterHolder.getInstance(pinnedListController.currentAccount);
                    ArrayList arrayList6 = instance.messages;
                    int indexOf = arrayList6.indexOf(messageObject3);
                    int indexOf2 = arrayList6.indexOf(messageObject4);
                    if (indexOf >= 0 && indexOf2 >= 0) {
                        arrayList6.set(indexOf, messageObject4);
                        arrayList6.set(indexOf2, messageObject3);
                    }
                    instance.refresh();
                    pinnedListController.adapter.notifyItemMoved(adapterPosition12, adapterPosition13);
                }
                // Returns false whether or not a swap was made.
                return false;
            }
            case 6 -> {
                ReorderableList reorderableList2 = (ReorderableList) host;
                ArrayList arrayList7 = reorderableList2.items;
                ReorderController reorderController = reorderableList2.reorder;
                // Same guards as getMovementFlags: a disabled controller, the controller's own
                // adapter, or a missing or disabled item on either side refuses the step.
                if (!reorderController.enabled || recyclerView.getAdapter() == reorderController.adapter) {
                    return false;
                }
                ReorderItem itemForHolder = getItemForHolder(viewHolder);
                ReorderItem itemForHolder2 = getItemForHolder(viewHolder2);
                if (itemForHolder == null || itemForHolder2 == null || !itemForHolder.enabled || !itemForHolder2.enabled) {
                    return false;
                }
                int adapterPosition14 = viewHolder.getAdapterPosition();
                int adapterPosition15 = viewHolder2.getAdapterPosition();
                // Unlike the swapping branches, this removes and reinserts, shifting the rows in
                // between; [A,B,C] moving 0 to 2 becomes [B,C,A].
                arrayList7.remove(adapterPosition14);
                arrayList7.add(adapterPosition15, itemForHolder);
                reorderableList2.notifyItemMoved(adapterPosition14, adapterPosition15);
                reorderableList2.changed = true;
                return true;
            }
            case 7 -> {
                FragmentView fragmentView = (FragmentView) host;
                ListAdapter listAdapter = fragmentView.adapter;
                // Moves stay inside one section: the source must belong to a section and the
                // target to the same one.
                if (listAdapter.getSectionIndex(viewHolder.getAdapterPosition()) < 0 || listAdapter.getSectionIndex(viewHolder.getAdapterPosition()) != listAdapter.getSectionIndex(viewHolder2.getAdapterPosition())) {
                    return false;
                }
                int adapterPosition16 = viewHolder.getAdapterPosition();
                int adapterPosition17 = viewHolder2.getAdapterPosition();
                ArrayList arrayList8 = listAdapter.items;
                // Data moves only when a selector is set; without one, only notifyReorder runs.
                if (listAdapter.selector != null) {
                    int sectionIndex = listAdapter.getSectionIndex(adapterPosition16);
                    int sectionIndex2 = listAdapter.getSectionIndex(adapterPosition17);
                    if (sectionIndex >= 0 && sectionIndex == sectionIndex2) {
                        // The expanded state at each position is captured before the move and
                        // compared after it; a position whose state changed is re-bound with
                        // payload 3.
                        boolean isExpanded = listAdapter.isExpanded(adapterPosition16);
                        boolean isExpanded2 = listAdapter.isExpanded(adapterPosition17);
                        arrayList8.add(adapterPosition17, (ListItem) arrayList8.remove(adapterPosition16));
                        listAdapter.notifyItemMoved(adapterPosition16, adapterPosition17);
                        if (listAdapter.isExpanded(adapterPosition17) != isExpanded) {
                            listAdapter.notifyItemChanged(adapterPosition17, 3);
                        }
                        if (listAdapter.isExpanded(adapterPosition16) != isExpanded2) {
                            listAdapter.notifyItemChanged(adapterPosition16, 3);
                        }
                        // A highlight in another section is cleared first, then the current
                        // section index is stored as highlightedPosition.
                        if (listAdapter.hasHighlight && listAdapter.highlightedPosition != sectionIndex) {
                            listAdapter.unhighlight(listAdapter.highlightedPosition);
                        }
                        listAdapter.hasHighlight = true;
                        listAdapter.highlightedPosition = sectionIndex;
                    }
                }
                fragmentView.notifyReorder();
                return true;
            }
            case 8 -> {
                int adapterPosition18 = viewHolder.getAdapterPosition();
                int adapterPosition19 = viewHolder2.getAdapterPosition();
                SelectableListView selectableListView = (SelectableListView) host;
                ArrayList arrayList9 = selectableListView.values;
                // Both rows must be selectable. values is swapped, then the full id list is
                // rebuilt and handed to the listener on every step.
                if (((SelectionAdapter) selectableListView.source).isSelectable(adapterPosition18) && ((SelectionAdapter) selectableListView.source).isSelectable(adapterPosition19)) {
                    Pattern pattern = Utilities.pattern;
                    Object value = arrayList9.get(adapterPosition18);
                    arrayList9.set(adapterPosition18, arrayList9.get(adapterPosition19));
                    arrayList9.set(adapterPosition19, value);
                    selectableListView.adapter.notifyItemMoved(adapterPosition18, adapterPosition19);
                    ArrayList arrayList10 = new ArrayList();
                    int size = arrayList9.size();
                    for (int i = 0; i < size; i++) {
                        arrayList10.add(Integer.valueOf(((SelectableValue) arrayList9.get(i)).id));
                    }
                    // The listener is reached through the adapter's host and may be null, in which
                    // case the swap is not reported.
                    SelectionListener selectionListener = ((SelectionHost) ((SelectionAdapter) selectableListView.source).host).listener;
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(arrayList10);
                    }
                    return true;
                }
                return false;
            }
            default -> {
                // Requires the same view type, and both positions must be accepted by
                // isMovablePosition.
                if (viewHolder.itemViewType == viewHolder2.itemViewType && isMovablePosition(viewHolder.getAdapterPosition()) && isMovablePosition(viewHolder2.getAdapterPosition())) {
                    ReorderableFragment reorderableFragment = ((ReorderOptions) host).fragment;
                    int adapterPosition20 = viewHolder.getAdapterPosition();
                    int adapterPosition21 = viewHolder2.getAdapterPosition();
                    ReorderOptions reorderOptions = reorderableFragment.options;
                    int i15 = reorderOptions.offset;
                    int i16 = adapterPosition20 - i15;
                    int i17 = adapterPosition21 - i15;
                    // Indices relative to offset must lie in [0, count). Titles and flags are
                    // always swapped together, and ids only when that array exists.
                    if (i16 >= 0 && i17 >= 0 && i16 < reorderOptions.count && i17 < reorderOptions.count) {
                        CharSequence[] charSequenceArr2 = reorderOptions.titles;
                        CharSequence charSequence2 = charSequenceArr2[i16];
                        charSequenceArr2[i16] = charSequenceArr2[i17];
                        charSequenceArr2[i17] = charSequence2;
                        int[] iArr = reorderOptions.ids;
                        if (iArr != null) {
                            int i18 = iArr[i16];
                            iArr[i16] = iArr[i17];
                            iArr[i17] = i18;
                        }
                        boolean[] zArr2 = reorderOptions.flags;
                        boolean z4 = zArr2[i16];
                        zArr2[i16] = zArr2[i17];
                        zArr2[i17] = z4;
                        reorderableFragment.notifyItemMoved(adapterPosition20, adapterPosition21);
                    }
                    // True is returned even when the indices were out of range and nothing moved.
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Kind 7 skips the base handling entirely; every other kind delegates with unchanged
     * arguments.
     */
    @Override
    public void onMoved(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2, int i, int i2, int i3) {
        switch (kind) {
            case 7:
                return;
            default:
                super.onMoved(recyclerView, viewHolder, viewHolder2, i, i2, i3);
                return;
        }
    }

    private void onItemMoved(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2, int i, int i2, int i3) {
    }

    /**
     * Maps a holder to its ReorderableList item by adapter position. Returns null for a null
     * holder or for a position outside items, such as a negative one.
     */
    public ReorderItem getItemForHolder(ViewHolder viewHolder) {
        ReorderableList reorderableList = (ReorderableList) host;
        if (viewHolder == null) {
            return null;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= reorderableList.items.size()) {
            return null;
        }
        return (ReorderItem) reorderableList.items.get(adapterPosition);
    }

    /**
     * Kind 7: with state 2 and z false while the fragment is draggable, base drawing is skipped.
     * With state 2 and z true, base drawing runs and onItemDragStarted is called on each such
     * draw. Kind 8 invalidates the host after drawing.
     */
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        switch (kind) {
            case 7:
                FragmentView fragmentView = (FragmentView) host;
                if (i == 2 && !z && fragmentView.isDraggable()) {
                    return;
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
                if (i == 2 && z) {
                    fragmentView.onItemDragStarted(viewHolder);
                }
                return;
            case 8:
                super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
                ((SelectableListView) host).invalidate();
                return;
            default:
                super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
                return;
        }
    }

    private void onItemIdle(ViewHolder viewHolder) {
    }

    /**
     * State 0 is handled as the end of a gesture, committing or scheduling the new order. A
     * nonzero state is handled as its start, which usually stops scrolling and marks the row
     * pressed. viewHolder can be null, and several branches check for it.
     */
    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int i) {
        switch (kind) {
            case 0 -> {
                ScrollableList scrollableList = (ScrollableList) host;
                GlassListView listView = scrollableList.listView;
                // Touch is disabled whenever a holder is given, regardless of state.
                if (viewHolder != null) {
                    listView.setTouchEnabled(false);
                }
                if (i == 0) {
                    KeyedAvatarView call = scrollableList.call;
                    ArrayList arrayList = call.originalOrder;
                    DataSource dataSource = call.dataSource;
                    // The order is compared with the snapshot only after a move set orderChanged.
                    // setOrder(order, true) runs only if the lengths or any element differ, so
                    // dragging a row away and back leaves the lists equal and skips the call.
                    if (dataSource != null && call.orderChanged) {
                        ArrayList order;
                        if (dataSource instanceof ChannelDataSource) {
                            ArrayList arrayList2 = new ArrayList();
                            for (int i2 = 0; i2 < dataSource.items.size(); i2++) {
                                arrayList2.add(Integer.valueOf(((MessageObject) dataSource.items.get(i2)).getId()));
                            }
                            order = arrayList2;
                        } else {
                            order = dataSource.ids;
                        }
                        boolean z = false;
                        if (arrayList.size() != order.size()) {
                            z = true;
                        } else {
                            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                                if (!Objects.equals(arrayList.get(i4), order.get(i4))) {
                                    z = true;
                                    break;
                                }
                            }
                        }
                        if (z) {
                            dataSource.setOrder(order, true);
                        }
                        call.orderChanged = false;
                    }
                    // The animator installed in getMovementFlags is removed once the gesture ends.
                    listView.setItemAnimator(null);
                    return;
                }
                listView.setScrollingEnabled(false);
                if (viewHolder != null) {
                    viewHolder.itemView.setPressed(true);
                    return;
                }
                return;
            }
            case 1 -> {
                UsernamesList usernamesList = (UsernamesList) host;
                // State 0 commits the order; the other states dereference viewHolder without a
                // null check.
                if (i == 0) {
                    UsernamesList.commitOrder(usernamesList);
                } else {
                    usernamesList.listView.setScrollingEnabled(false);
                    viewHolder.itemView.setPressed(true);
                }
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    // The dragging tag is TRUE only for state 2 and null otherwise, so later state
                    // changes and clearView remove it.
                    Object tag = i == 2 ? Boolean.TRUE : null;
                    view.setTag(R.id.dragging, tag);
                    return;
                }
                return;
            }
            case 2 -> {
                ChannelUsernamesView channelUsernamesView = (ChannelUsernamesView) host;
                ChannelInfo channelInfo = channelUsernamesView.channelInfo;
                // reordering is cleared on release here and set at the start of a gesture below.
                if (i == 0) {
                    channelInfo.reordering = false;
                    // Release sends the new order only if a swap happened and a chat is loaded;
                    // usernamesChanged is reset only when the request is built.
                    if (channelUsernamesView.usernamesChanged) {
                        TLRPC.Chat chat = channelInfo.chat;
                        ArrayList<TLRPC.TL_username> arrayList3 = channelInfo.usernames;
                        ArrayList<TLRPC.TL_username> arrayList4 = channelInfo.fixedUsernames;
                        if (chat != null) {
                            channelUsernamesView.usernamesChanged = false;
                            TLRPC.TL_channels_reorderUsernames tL_channels_reorderUsernames = new TLRPC.TL_channels_reorderUsernames();
                            TLRPC.TL_inputChannel tL_inputChannel = new TLRPC.TL_inputChannel();
                            TLRPC.Chat chat2 = channelInfo.chat;
                            tL_inputChannel.channel_id = chat2.id;
                            tL_inputChannel.access_hash = chat2.access_hash;
                            tL_channels_reorderUsernames.channel = tL_inputChannel;
                            ArrayList<String> arrayList5 = new ArrayList<>();
                            // Active fixed usernames come first, then active editable ones.
                            // Inactive ones are left out of the request but kept in chat.usernames
                            // below.
                            for (int i5 = 0; i5 < arrayList4.size(); i5++) {
                                if (arrayList4.get(i5).active) {
                                    arrayList5.add(arrayList4.get(i5).username);
                                }
                            }
                            for (int i6 = 0; i6 < arrayList3.size(); i6++) {
                                if (arrayList3.get(i6).active) {
                                    arrayList5.add(arrayList3.get(i6).username);
                                }
                            }
                            tL_channels_reorderUsernames.order = arrayList5;
                            // The local chat is updated right after sending, without waiting for
                            // the request callback, and stored through putChat.
                            channelInfo.getConnectionsManager().sendRequest(tL_channels_reorderUsernames, new RequestCallback(17));
                            channelInfo.chat.usernames.clear();
                            channelInfo.chat.usernames.addAll(arrayList4);
                            channelInfo.chat.usernames.addAll(arrayList3);
                            channelInfo.getMessagesController().putChat(channelInfo.chat, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Start of a gesture; viewHolder is assumed to be non-null.
                channelInfo.reordering = true;
                channelUsernamesView.setScrollingEnabled(false);
                viewHolder.itemView.setPressed(true);
                return;
            }
            case 3 -> {
                GlassListView listView = ((ListPanel) host).listView;
                if (viewHolder != null) {
                    listView.setTouchEnabled(false);
                }
                if (i != 0) {
                    listView.setScrollingEnabled(false);
                    if (viewHolder != null) {
                        viewHolder.itemView.setPressed(true);
                    }
                }
                // Same dragging-tag rule as kind 1: TRUE for state 2, null otherwise.
                if (viewHolder != null) {
                    viewHolder.itemView.setTag(R.id.dragging, i == 2 ? Boolean.TRUE : null);
                    return;
                }
                return;
            }
            case 4 -> {
                SortableSection sortableSection = (SortableSection) host;
                GlassListView listView2 = sortableSection.listView;
                // Only the start is handled: the animator is installed and the row is passed to
                // applyColor with ITEM_PRESSED_KEY, while clearView resets its background.
                if (i != 0) {
                    listView2.setItemAnimator(sortableSection.itemAnimator);
                    listView2.setScrollingEnabled(false);
                    viewHolder.itemView.setPressed(true);
                    View view2 = viewHolder.itemView;
                    ThemeHelper.applyColor(Theme.ITEM_PRESSED_KEY, view2, sortableSection.key);
                }
            }
            case 5 -> {
                // Only the start is handled; viewHolder is assumed to be non-null.
                if (i != 0) {
                    ((PinnedListController) host).listView.setScrollingEnabled(false);
                    viewHolder.itemView.setPressed(true);
                    return;
                }
                return;
            }
            case 6 -> {
                ReorderableList reorderableList = (ReorderableList) host;
                DelayedTask delayedTask = reorderableList.task;
                if (viewHolder != null) {
                    GlassListView listView = reorderableList.listView;
                    if (listView != null) {
                        listView.setTouchEnabled(false);
                    }
                }
                // On release, any pending run of the task is removed and it is posted again 300 ms
                // later, so several releases within that time run it once.
                if (i == 0) {
                    AndroidUtilities.removeCallbacks(delayedTask);
                    AndroidUtilities.postDelayed(delayedTask, 300L);
                    return;
                }
                return;
            }
            case 7 -> {
                FragmentView fragmentView = (FragmentView) host;
                if (viewHolder != null) {
                    fragmentView.setTouchEnabled(false);
                }
                // Release clears any highlight and the stored dragged holder.
                if (i == 0) {
                    ListAdapter listAdapter = fragmentView.adapter;
                    if (listAdapter.hasHighlight) {
                        listAdapter.unhighlight(listAdapter.highlightedPosition);
                    }
                    if (fragmentView.draggedHolder != null) {
                        fragmentView.clearDragged();
                        fragmentView.draggedHolder = null;
                        return;
                    }
                    return;
                }
                fragmentView.setScrollingEnabled(false);
                if (viewHolder != null) {
                    View view3 = viewHolder.itemView;
                    view3.setPressed(true);
                    // The highlight set here is undone in clearView.
                    if (view3.getBackground() instanceof TintableBackground) {
                        TintableBackground background = (TintableBackground) view3.getBackground();
                        if (!background.highlighted) {
                            background.highlighted = true;
                            background.invalidateSelf();
                        }
                    }
                    // Only state 2 records draggedHolder and calls onItemDragged.
                    if (i == 2) {
                        fragmentView.draggedHolder = viewHolder;
                        fragmentView.onItemDragged(viewHolder);
                        return;
                    }
                    return;
                }
                return;
            }
            case 9 -> {
                // Only the start is handled; viewHolder is assumed to be non-null.
                if (i != 0) {
                    ((ReorderOptions) host).listView.setScrollingEnabled(false);
                    viewHolder.itemView.setPressed(true);
                    return;
                }
                return;
            }
            // Kind 8 and any other value need no setup or commit.
            default -> {
                return;
            }
        }
    }

    private void onItemReleased(ViewHolder viewHolder) {
    }

    private void onItemSelected(ViewHolder viewHolder) {
    }

    private void onItemDropped(ViewHolder viewHolder) {
    }

    private void onItemCleared(ViewHolder viewHolder) {
    }

    private void onSwipeEnded(ViewHolder viewHolder) {
    }

    private void onItemChanged(ViewHolder viewHolder) {
    }

    private void onSwipeStarted(ViewHolder viewHolder) {
    }

    private void onDragStarted(ViewHolder viewHolder) {
    }
}
