package org.telegram.ui.Wallet;

import org.telegram.messenger.d10;

/** Hands the highlighted text to its callback (kind 23), on the thread it is posted to. */
public final class SpellCheckRunnable implements Runnable {
    public final int kind;
    public final d10 callback;
    public final Object value;

    public SpellCheckRunnable(int kind, d10 callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.a(value);
    }
}
