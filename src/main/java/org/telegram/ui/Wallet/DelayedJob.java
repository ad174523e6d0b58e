package org.telegram.ui.Wallet;

import org.telegram.utils.twidget.WidgetManager;

/** A job run later on the main thread, by kind. Kind 8: the widgets' local states are saved. */
public final class DelayedJob implements Runnable {
    public final int kind;

    public DelayedJob(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            WidgetManager.flushPending();
        }
    }
}
