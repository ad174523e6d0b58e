package org.telegram.ui.Wallet;

/**
 * The card sticker editor's posted steps; kind picks one. 0: the sticker menu closed, so the long
 * press is over. 1: the debounced save sends the stickers. 2: a held sticker opens its menu.
 * 3: a paused gesture resumes.
 */
public final class ScheduleTask implements Runnable {
    public final WalletCardStickersView view;
    public final int kind;

    public ScheduleTask(WalletCardStickersView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.longPressed = false;
                view.scheduleFrame();
                break;
            case 1:
                view.sendStickers();
                break;
            case 2:
                if (view.lastView != null) {
                    view.showMenu(view.lastView);
                }
                break;
            default:
                view.paused = false;
                view.scheduleFrame();
                break;
        }
    }
}
