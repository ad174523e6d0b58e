package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 6: the view is drawn again (a value it shows moved). */
public final class ViewProvider implements Runnable {
    public final View view;
    public final int kind;

    public ViewProvider(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            view.invalidate();
        }
    }
}
