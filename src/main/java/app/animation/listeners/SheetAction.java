package app.animation.listeners;

import org.telegram.ui.Components.cp0;

/**
 * An item of a gift collection's menu on its page: kind 1 starts rearranging the collections; any
 * other kind (add gifts) leaves the page as it is, since the gift picker is not part of this build.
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
