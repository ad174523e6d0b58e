package app.animation.listeners;

import org.telegram.ui.Components.cp0;

/** The collection menu of a gift collections page was closed: the page holds no menu any more. */
public final class MenuDismissAction implements Runnable {
    public final cp0 page;

    public MenuDismissAction(cp0 page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.menu = null;
    }
}
