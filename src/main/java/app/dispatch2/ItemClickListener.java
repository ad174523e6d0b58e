package app.dispatch2;

import android.view.View;

import app.animation.listeners.BottomSheetLayout;

import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.d31;

/**
 * A list's tap listener; kind 2: the gift picker, where a tap picks or drops the gift; kind 3: a
 * share link's emoji panel. Made with the kind first, it is the share link grid's scroll listener.
 */
public final class ItemClickListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener
        implements RecyclerListView.OnItemClickListener {
    public final Object owner;
    public final int kind;
    /** The scroll role's second object: the tabs that follow the share link's emoji grid. */
    public final Object extra;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.extra = null;
    }

    /** As a scroll listener, kind 2: the share link's emoji grid moves its section tabs along. */
    public ItemClickListener(int kind, Object owner, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
        if (kind == 2 && extra instanceof app.drawing.SectionTabs) {
            app.drawing.AnchorView panel = ((app.drawing.ShareLinkFragment) owner).tabsView;
            if (panel != null) {
                ((app.drawing.SectionTabs) extra).selectTab(panel.sectionIndexFor(panel.findTopVisibleIndex()), true);
            }
        }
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
