package org.telegram.ui.Components;

import org.telegram.messenger.BooleanCallback;

/** A result handed to a callback on the thread it is posted to; kind 1: the stored chats' names (id to name). */
public final class PremiumSubscription implements Runnable {
    public final BooleanCallback callback;
    public final Object result;
    public final int kind;

    public PremiumSubscription(BooleanCallback callback, Object result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.onResult(result);
        }
    }
}
