/*
 * Lays a join-request list's shared state out as rows: an 8dp spacer first unless the owner uses
 * its own theme, one row per importer, then a loading row. setItems replaces the owner's importers
 * and redraws everything, while the one-letter helpers pass single inserts and removals on to the
 * adapter.
 */
package app.dispatch2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.e5_2;
import org.telegram.ui.Components.uy;

/**
 * The rows of a join-request list: a top spacer when the list has no theme of its own, one row a
 * pending request, and a loading row while more requests can be loaded.
 */
public final class ImporterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SPACER = 0;
    private static final int TYPE_IMPORTER = 1;
    private static final int TYPE_LOADING = 2;

    /**
     * The same list as parent; rows read its importers, users, theme and channel flag.
     */
    public final JoinRequestsList owner;
    public final JoinRequestsList parent;

    public ImporterAdapter(JoinRequestsList owner) {
        this.owner = owner;
        this.parent = owner;
    }

    /**
     * Copying before clearing keeps the items even when the caller passes the owner's own
     * importers list.
     */
    public void setItems(List items) {
        ArrayList copy = new ArrayList(items);
        owner.importers.clear();
        owner.importers.addAll(copy);
        notifyDataSetChanged();
    }

    private int offset() {
        return owner.useTheme ? 0 : 1;
    }

    /**
     * An empty list shows no loading row, even when more requests can be loaded.
     */
    private boolean hasLoadingRow() {
        return !owner.importers.isEmpty() && owner.hasMoreImporters;
    }

    public int b() {
        return getItemCount();
    }

    public void i(int position) {
        notifyItemInserted(position);
    }

    public void s(int position) {
        notifyItemRemoved(position);
    }

    public void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }

    public void o(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    @Override
    public int getItemCount() {
        // With no own theme, 3 importers and more to load: 1 + 3 + 1 = 5 rows.
        return offset() + owner.importers.size() + (hasLoadingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) {
            return TYPE_SPACER;
        }
        // Same case: position 4 gives 4 - 1 = 3, which is not below 3, so it is the loading row.
        return position - offset() < owner.importers.size() ? TYPE_IMPORTER : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view;
        if (viewType == TYPE_IMPORTER) {
            view = new e5_2(parentView.getContext(), owner, owner.isChannel);
        } else if (viewType == TYPE_LOADING) {
            uy loading = new uy(parentView.getContext(), owner.fragment.getResourceProvider());
            loading.setMemberRequestButton(owner.isChannel);
            view = loading;
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(107)));
        } else {
            view = new View(parentView.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(8)));
        }
        // Importer rows set no layout params, so they get full width and their own height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only importer rows take data; the offset turns the row position into an importer index.
        if (holder.itemView instanceof e5_2) {
            ((e5_2) holder.itemView).setData(owner.usersById,
                    (org.telegram.tgnet.TLRPC.TL_chatInviteImporter) owner.importers.get(position - offset()));
        }
    }
}
