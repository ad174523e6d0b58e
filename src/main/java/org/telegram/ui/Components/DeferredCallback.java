package org.telegram.ui.Components;

import org.telegram.messenger.BooleanCallback;

/** Kind 0: runs a callback with its argument later, once what it waited for (a Stars top-up) happened. */
public final class DeferredCallback implements Runnable {
    public final BooleanCallback callback;
    public final Object argument;
    public final int kind;

    public DeferredCallback(BooleanCallback callback, Object argument, int kind) {
        this.callback = callback;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(argument);
    }
}
