package app.animation.listeners;

import org.telegram.ui.Components.PollOption;

/** Leads a menu on to its second page (kind 2: the heading levels). */
public final class MenuTabsCallback implements Runnable {
    public final PollOption menu;
    public final PollOption page;
    public final int kind;

    public MenuTabsCallback(PollOption menu, PollOption page, int kind) {
        this.menu = menu;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        menu.openPage(page);
    }
}
