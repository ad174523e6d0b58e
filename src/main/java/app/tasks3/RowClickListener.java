package app.tasks3;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

import app.cyrimex.PageLayout;
import app.cyrimex.PageTextRow;

/** A row's tap; kind picks the row. Kind 18: a details row's arrow opens or closes the details. */
public final class RowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public RowClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 18) {
            return;
        }
        PageTextRow row = (PageTextRow) owner;
        if (row.row == null || !(row.row.block instanceof TL_iv.pageBlockDetails)) {
            return;
        }
        TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) row.row.block;
        details.open = !details.open;
        // The arrow sits at 0 when the block is open and at 1 when it is closed.
        row.arrow.setProgress(details.open ? 0f : 1f);
        if (row.selectionHost != null) {
            PageLayout page = row.selectionHost.page;
            page.rebuildRows();
            if (page.delegate != null) {
                page.delegate.onContentChanged();
            }
        }
    }
}
