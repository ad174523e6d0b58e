package app.animation.listeners;

import org.telegram.ui.Components.cp0;

/**
 * An item of a gift collection's menu on its page: kind 1 starts rearranging the collections; any
 * other kind (add gifts) leaves the page as it is: the gift picker (BottomSheetLayout) hands its pick
 * to the collection's id and gift list (TaggedCallback 0), and this item is given neither.
 */
public final class SheetAction implements Runnable {
    public final cp0 page;
    public final int kind;

    public SheetAction(cp0 page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            page.editing = true;
            page.f(true);
        }
    }
}
