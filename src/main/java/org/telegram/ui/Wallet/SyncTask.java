package org.telegram.ui.Wallet;

import android.view.ViewTreeObserver;

/** Kind 1: the window scrolled, so the card sticker editor maps the card and the cells anew. */
public final class SyncTask implements ViewTreeObserver.OnScrollChangedListener {
    public final WalletCardStickersView view;
    public final int kind;

    public SyncTask(WalletCardStickersView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onScrollChanged() {
        if (kind == 1) {
            view.scheduleFrame();
        }
    }
}
