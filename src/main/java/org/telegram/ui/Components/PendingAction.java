package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.Wallet.EngineHost;

/**
 * Kind 20, on the wallet's queue: the wallet's state is asked for again (on the UI thread, where
 * its requests start); the callback hears that the request went out.
 */
public final class PendingAction implements Runnable {
    public final int account;
    public final SendCallback callback;
    public final EngineHost host;
    public final int kind;

    public PendingAction(int account, SendCallback callback, EngineHost host, int kind) {
        this.account = account;
        this.callback = callback;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 20) {
            AndroidUtilities.runOnUIThread(() -> {
                host.loadState();
                callback.onResult(Boolean.TRUE, null);
            });
        }
    }
}
