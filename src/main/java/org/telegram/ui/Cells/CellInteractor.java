package org.telegram.ui.Cells;

import org.telegram.tgnet.TLRPC;

/** What the screen showing a rich message's cell lets the cell do: select text, and open its menus. */
public interface CellInteractor {
    /** Whether the cell's text may be selected (how: the kind of selection). */
    boolean canSelect(MessageCell cell, int kind);

    /** The cell's menu action (a long press) was triggered. */
    void onMenuAction(MessageCell cell);

    /** Whether a block of the cell may show its menu (a document's, say). */
    boolean canShowMenu(MessageCell cell);

    /** Shows the menu of the document in the block at position. */
    void showMenu(MessageCell cell, TLRPC.Document document, int position);
}
