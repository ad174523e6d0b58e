package app.dispatch2;

import android.view.View;

import app.animation.listeners.BottomSheetLayout;

import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.d31;

/**
 * A list's tap listener; kind 2: the gift picker, where a tap picks or drops the gift; kind 3: a
 * share link's emoji panel.
 */
public final class ItemClickListener implements RecyclerListView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (kind == 3) {
            ((app.drawing.ErrorMessages) owner).onItemClick(view, position);
            return;
        }
        if (kind != 2) {
            return;
        }
        BottomSheetLayout sheet = (BottomSheetLayout) owner;
        d31 row = sheet.listCell == null ? null : sheet.listCell.G(position);
        if (row == null || row.G == null) {
            return;
        }
        Long id = row.B;
        if (!sheet.pendingIds.remove(id)) {
            sheet.pendingIds.add(id);
        }
        row.e = sheet.pendingIds.contains(id);
        sheet.listCell.notifyItemChanged(position);
        sheet.actionButton.setEnabled(!sheet.pendingIds.isEmpty());
    }
}
