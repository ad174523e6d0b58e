/*
 * Presents a details title's text layout to the selection code as a SelectableView at fixed x and
 * y offsets. The layout and offsets are set at construction. getText rebuilds the title from the
 * owner's current block on every call, and the row is always 0.
 */
package app.cyrimex;

import android.text.Layout;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.SelectableView;

public final class PageDetailsTitleInfo implements SelectableView {

    public final Layout layout;
    public final PageTextRow owner;
    public final int offsetX;
    public final int offsetY;

    public PageDetailsTitleInfo(PageTextRow owner, Layout layout, int offsetX, int offsetY) {
        this.owner = owner;
        this.layout = layout;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public int getX() {
        return offsetX;
    }

    @Override
    public int getY() {
        return offsetY;
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    @Override
    public int getRow() {
        return 0;
    }

    @Override
    public CharSequence getText() {
        if (owner.row != null && owner.row.block instanceof TL_iv.pageBlockDetails) {
            TL_iv.pageBlockDetails row = (TL_iv.pageBlockDetails) owner.row.block;
            return TextProcessor.toCharSequence(row.title, null, true);
        }
        // Empty text when the owner has no row or its block is no longer a details block.
        return "";
    }
}
