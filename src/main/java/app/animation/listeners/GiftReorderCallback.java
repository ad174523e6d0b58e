/*
 * Supports drag-to-reorder of saved star gifts in a RecyclerView, using the owner's enabled flag,
 * gift list, list view and manual-order mode as shared state. A row can be dragged only when the
 * owner is enabled, and, while the owner's list is the helper's list d, only when its gift is
 * pinned to top. Each accepted move shifts the gift in the data list and then moves the adapter
 * row. In manual-order mode every step saves the order and refreshes the list at once. Otherwise
 * the order before the first step is kept as a snapshot, and the new order is committed on drop
 * only if it differs from that snapshot.
 */
package app.animation.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.ProfileTabs;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.Components.w31;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public final class GiftReorderCallback extends s4.u_2 {

    public final GiftListOwner owner;
    public final cp0 dragHelper;

    public GiftReorderCallback(GiftListOwner owner, cp0 dragHelper) {
        this.owner = owner;
        this.dragHelper = dragHelper;
    }

    // The saved gift behind a holder, or null if that row has no GiftItemView.
    public static TL_stars.SavedStarGift savedGiftOf(s4.d1_2 holder) {
        View v = holder.a;
        if (v instanceof GiftItemView) {
            return ((GiftItemView) v).getSavedGift();
        }
        return null;
    }

    @Override
    public void a(RecyclerView recyclerView, s4.d1_2 viewHolder) {
        super.a(recyclerView, viewHolder);
        // Clears the pressed look that p set when the drag began.
        viewHolder.a.setPressed(false);
    }

    @Override
    public int e(RecyclerView recyclerView, s4.d1_2 viewHolder) {
        TL_stars.SavedStarGift from = GiftReorderCallback.savedGiftOf(viewHolder);
        // Rows whose gift fails isMovableGift get zero for both arguments, so only movable rows
        // get the non-zero first argument.
        return isMovableGift(from) ? s4.u_2.l(15, 0) : s4.u_2.l(0, 0);
    }

    @Override
    public boolean j() {
        return owner.enabled;
    }

    @Override
    public boolean k() {
        return owner.enabled;
    }

    @Override
    public boolean n(RecyclerView recyclerView, s4.d1_2 from, s4.d1_2 to) {
        w31 fragmentView = owner.listView;
        // Both the dragged row and the row it passes over must be movable, so a drag stops at the
        // edge of the movable rows.
        boolean allow = owner.giftList != null && owner.enabled && isMovableGift(GiftReorderCallback.savedGiftOf(from)) && isMovableGift(GiftReorderCallback.savedGiftOf(to));
        if (allow) {
            int fromPosition = from.b();
            int toPosition = to.b();
            // The data list is moved by each gift's own index in gifts, while the adapter is
            // notified with the holders' positions, so the two kinds of index are never mixed. A
            // gift missing from the list gives -1 and the move is refused.
            int oldIndexFrom = owner.giftList.gifts.indexOf(GiftReorderCallback.savedGiftOf(from));
            int oldIndexTo = owner.giftList.gifts.indexOf(GiftReorderCallback.savedGiftOf(to));
            if (oldIndexFrom < 0 || oldIndexTo < 0) {
                return false;
            }

            CollectionHost host = (CollectionHost) dragHelper;
            // Manual order persists after every step, while the other mode defers saving to the
            // drop handled in p.
            if (owner.manualOrder) {
                owner.giftList.move(oldIndexFrom, oldIndexTo);
                host.collections.saveOrder(owner.giftList.collectionId);
            } else {
                // Remember the order before the first move so the drop can tell whether it changed
                if (owner.giftList.orderSnapshot == null) {
                    owner.giftList.orderSnapshot = owner.giftList.currentOrder();
                }
                owner.giftList.move(oldIndexFrom, oldIndexTo);
            }

            // The adapter row is moved only after the data move, so the view and the list agree
            // when the adapter rebinds.
            fragmentView.f3.j(fromPosition, toPosition);
            fragmentView.f3.T();
            if (owner.manualOrder) {
                HashMap map = CollectionHost.cache;
                host.refreshList(true);
            }

            // If the top fragment is a profile screen, its tabs are refreshed so they reflect the
            // new order.
            BaseFragment lastFragment = LaunchActivity.getLastFragment();
            if (lastFragment instanceof ProfileActivity) {
                ProfileTabs tabs = ((ProfileActivity) lastFragment).v0;
                if (tabs != null) {
                    tabs.refresh();
                }
            }
        }
        // False tells the caller the swap was refused, so the row stays where it was.
        return allow;
    }

    @Override
    public void p(s4.d1_2 viewHolder, int actionState) {
        // State 0 is handled as the drop; any other state is handled as the start of a drag.
        if (actionState == 0) {
            if (owner.giftList != null && owner.giftList.orderSnapshot != null) {
                ArrayList current = owner.giftList.currentOrder();
                boolean eq = owner.giftList.orderSnapshot.size() == current.size();
                for (int i = 0; eq && i < owner.giftList.orderSnapshot.size(); ++i) {
                    // Items are compared by reference, so the same gifts in the same slots count
                    // as unchanged. For example, a snapshot of [A, B, C] against a current order
                    // of [B, A, C] differs at index 0 and leads to a commit.
                    if (owner.giftList.orderSnapshot.get(i) != current.get(i)) {
                        eq = false;
                        break;
                    }
                }
                // The snapshot is cleared on both paths, so the next drag takes a fresh one on its
                // first move.
                if (eq) {
                    owner.giftList.orderSnapshot = null;
                } else {
                    owner.giftList.commitOrder();
                    owner.giftList.orderSnapshot = null;
                }
            } else if (owner.giftList != null) {
                // With no snapshot, either manual order was on or no move happened, so there is
                // nothing to commit.
                owner.giftList.orderSnapshot = null;
            }
        } else {
            if (owner.listView != null) {
                // A drag start calls I0(false) on the list view and marks the held row pressed;
                // a() undoes the pressed state later.
                owner.listView.I0(false);
            }
            if (viewHolder != null) {
                viewHolder.a.setPressed(true);
            }
        }
    }

    @Override
    public void q(s4.d1_2 viewHolder) {}

    public final boolean isMovableGift(TL_stars.SavedStarGift savedStarGift) {
        // While the owner's list is not the helper's list d, every gift counts as movable, even
        // null. While it is, only gifts with pinned_to_top count. In both cases the owner must be
        // enabled.
        return owner.enabled && (owner.giftList != dragHelper.d || savedStarGift != null && savedStarGift.pinned_to_top);
    }
}
