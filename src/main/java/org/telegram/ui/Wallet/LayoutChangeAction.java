package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 0: the card's sticker layer was laid out again, so the editor maps the card anew and redraws. */
public final class LayoutChangeAction implements View.OnLayoutChangeListener {
    public final WalletCardStickersView view;
    public final int kind;

    public LayoutChangeAction(WalletCardStickersView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 0 && view.updateMatrices()) {
            view.scheduleFrame();
        }
    }
}
