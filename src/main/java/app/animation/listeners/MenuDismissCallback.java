package app.animation.listeners;

import org.telegram.ui.Components.PollOption;

/** The back row of a menu's second page (kind 7): the menu shows its own rows again. */
public final class MenuDismissCallback implements Runnable {
    public final PollOption menu;
    public final int kind;

    public MenuDismissCallback(PollOption menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        menu.openPage(null);
    }
}
